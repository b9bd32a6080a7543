/*
 * A dialog offering two tiers. The caller builds it with COMPANION.newInstance, which stores a
 * PremiumListener on the instance. Each of the two areas is wired to a listener object built with
 * this fragment and 0, and dismissPopup closes the dialog.
 */
package app.remove.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ixvelio.app.remove.R;

/**
 * The enhance tier popup: standard (PopupClickListener kind 0) or pro (PopupActionClickListener
 * kind 0); each tells the listener and closes the popup.
 */
public final class PremiumPopupFragment extends DialogFragment {

    /**
     * The host's callback, one method per tier choice.
     */
    public interface PremiumListener {
        void onStandardSelected();

        void onProSelected();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The listener is kept on the instance only, not in the arguments bundle, so a fragment
         * the system recreates has a null listener.
         */
        public PremiumPopupFragment newInstance(PremiumListener listener) {
            PremiumPopupFragment fragment = new PremiumPopupFragment();
            fragment.listener = listener;
            return fragment;
        }
    }

    /**
     * A single shared instance plays the part of a Kotlin companion object, so callers write
     * PremiumPopupFragment.COMPANION.newInstance(listener).
     */
    public static final Companion COMPANION = new Companion();

    public PremiumListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_premium_popup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.vStandard).setOnClickListener(new PopupClickListener(this, 0));
        view.findViewById(R.id.vPro).setOnClickListener(new PopupActionClickListener(this, 0));
    }

    /**
     * dismissAllowingStateLoss also closes the dialog after the host's state is saved, where plain
     * dismiss would throw IllegalStateException.
     */
    public void dismissPopup() {
        dismissAllowingStateLoss();
    }
}
