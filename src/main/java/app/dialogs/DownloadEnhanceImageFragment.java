/*
 * Dialog that offers a subscription. Companion.newInstance stores the source string in the
 * fragment's arguments. The subscribe button reads it back, starts PremiumPlanActivity with it as
 * the "source" extra, then dismisses. The cancel button only dismisses. Both the builder and the
 * button fall back to the default source, so the extra always holds a non-null string.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/**
 * Shown when a free user saves a restyled image: subscribing opens the premium screen (with the
 * "source" given, "download_enhance_image" by default); once subscribed, saving goes through.
 */
public final class DownloadEnhanceImageFragment extends DialogFragment {
    private static final String ARG_SOURCE = "source";
    private static final String DEFAULT_SOURCE = "download_enhance_image";

    public static final class Companion {
        private Companion() {
        }

        public DownloadEnhanceImageFragment newInstance(String source) {
            DownloadEnhanceImageFragment fragment = new DownloadEnhanceImageFragment();
            Bundle args = new Bundle();
            // A null source is stored as the default, so arguments built here always hold a value.
            args.putString(ARG_SOURCE, source != null ? source : DEFAULT_SOURCE);
            fragment.setArguments(args);
            return fragment;
        }

        /** newInstance in the form Java callers use: bit 1 of mask leaves the source at its default. */
        public static DownloadEnhanceImageFragment newInstance$default(Companion companion, String source, int mask) {
            // Worked: mask 1 passes null, which then becomes the default; mask 0 passes source as
            // given.
            return companion.newInstance((mask & 1) != 0 ? null : source);
        }
    }

    public static final Companion Companion = new Companion();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.dialog_download_enhance_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.vSubscribe).setOnClickListener(v -> {
            Bundle args = getArguments();
            Intent intent = new Intent(requireContext(), PremiumPlanActivity.class);
            // Arguments are null if the fragment was made without newInstance, and getString gives
            // the default for a missing or null entry.
            intent.putExtra("source", args != null ? args.getString(ARG_SOURCE, DEFAULT_SOURCE) : DEFAULT_SOURCE);
            startActivity(intent);
            dismiss();
        });
        view.findViewById(R.id.vCancel).setOnClickListener(v -> dismiss());
    }
}
