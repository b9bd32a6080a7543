/*
 * Shows a confirmation dialog whose title, message and two button labels come from public fields
 * that callers set before the view is created. getBinding in onCreateView triggers the one-time
 * inflation in ConfirmDialogBinder, and onViewCreated then copies the fields into the bound views.
 * The cancel button is handled by a lambda here and the confirm button by EnhanceClickListener
 * kind 0. Both dismiss the dialog and then run their optional callback.
 */
package app.remove.click;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.ui.DialogClickListener;

import databinding.DialogConfirmBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.R;

public final class ConfirmDialogFragment extends DialogFragment {
	public static final int DEFAULT_CODE = 0;
	/**
	 * Kotlin's default lazy creates the binding once per fragment instance, so every getBinding
	 * call returns the same views.
	 */
	public final Lazy binding = LazyKt.lazy(new ConfirmDialogBinder());
	public String cancelText = "";
	public String confirmText = "";
	/**
	 * The text fields are read only in onViewCreated, so values set after that point never reach
	 * the views; an empty title hides the title view.
	 */
	public String content = "";
	/**
	 * Either callback may stay null, in which case its button only dismisses the dialog.
	 */
	public Function0<Unit> onCancel;
	public Function0<Unit> onConfirm;
	public String title = "";

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Style 1 is STYLE_NO_TITLE, so the framework title bar is dropped and the layout's own
		// tvTitle is the only heading.
		setStyle(1, R.style.CenterDialog);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		Dialog dialog = getDialog();
		// getDialog and getWindow can each return null, so the rounded background is applied only
		// when both exist.
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
			}
		}
		// With cancelable false, back presses and touches outside the dialog do not close it; only
		// the two buttons do.
		setCancelable(false);
		LinearLayout root = getBinding().root;
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// Visibility 8 is View.GONE, so a blank title also gives up its space rather than leaving
		// an empty gap above the content.
		if (this.title.length() > 0) {
			getBinding().tvTitle.setText(this.title);
		} else {
			getBinding().tvTitle.setVisibility(8);
		}
		getBinding().tvContent.setText(this.content);
		getBinding().tvCancel.setText(this.cancelText);
		getBinding().tvConfirm.setText(this.confirmText);
		// Cancel dismisses, then runs onCancel (DialogClickListener kind 1 is the rating dialog's
		// submit). Confirm uses EnhanceClickListener with kind 0, which runs onConfirm.
		getBinding().vCancel.setOnClickListener(v -> { dismiss(); if (onCancel != null) onCancel.invoke(); });
		getBinding().vConfirm.setOnClickListener(new EnhanceClickListener(this, 0));
	}

	/**
	 * The first call runs ConfirmDialogBinder; later calls return the views it already bound.
	 */
	public final DialogConfirmBinding getBinding() {
		return (DialogConfirmBinding) this.binding.getValue();
	}

	// Inflates the dialog layout and binds its views on first access.
	public final class ConfirmDialogBinder extends Lambda implements Function0 {
		public ConfirmDialogBinder() {
			super(0);
		}

		@Override
		public Object invoke() {
			// Inflated with a null parent; the root must be a LinearLayout for the cast when the
			// binding is built.
			View view = ConfirmDialogFragment.this.getLayoutInflater().inflate(R.layout.dialog_confirm, null, false);
			// missingId is advanced just before each lookup, so the exception names the first view
			// not found: if tvTitle is absent, the first three lookups succeed, missingId is
			// R.id.tvTitle, and that resource name ends the message.
			int missingId = R.id.tvCancel;
			TextView tvCancel = (TextView) ViewBindings.findChildViewById(view, R.id.tvCancel);
			if (tvCancel != null) {
				missingId = R.id.tvConfirm;
				TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, R.id.tvConfirm);
				if (tvConfirm != null) {
					missingId = R.id.tvContent;
					TextView tvContent = (TextView) ViewBindings.findChildViewById(view, R.id.tvContent);
					if (tvContent != null) {
						missingId = R.id.tvTitle;
						TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
						if (tvTitle != null) {
							missingId = R.id.vCancel;
							LinearLayout vCancel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vCancel);
							if (vCancel != null) {
								missingId = R.id.vConfirm;
								LinearLayout vConfirm = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vConfirm);
								if (vConfirm != null) {
									return new DialogConfirmBinding((LinearLayout) view, tvCancel, tvConfirm, tvContent, tvTitle, vCancel, vConfirm);
								}
							}
						}
					}
				}
			}
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		}
	}
}
