/*
 * Singleton that keeps at most one progress dialog at a time, and builds one-shot message dialogs
 * from the dialog_message layout. showProgressDialog first closes any earlier progress dialog.
 * dissMissProgressDialog clears the field, so repeated show or dismiss calls are harmless. Message
 * dialogs are not stored. The single- and double-button variants differ only in whether the cancel
 * button is visible.
 */
package com.velnelia.haidibao.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnelia.haidibao.R;

/**
 * One shared progress dialog, and message dialogs whose confirm button (btn_confirm_on_dialog)
 * closes the dialog and passes the click on.
 */
public class DialogManager {
	private static DialogManager mDialogManager;
	private Dialog progressDialog;

	private DialogManager() {

	}

	public static DialogManager getInstance() {
		if (mDialogManager == null) {
			mDialogManager = new DialogManager();
		}
		return mDialogManager;
	}

	/**
	 * Replaces a progress dialog that is still showing.
	 */
	public void showProgressDialog(Context context) {
		// Closing the previous dialog first keeps a single spinner on screen, and keeps the field
		// pointing at the dialog now shown.
		dissMissProgressDialog();
		progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(new ProgressBar(context));
		// A tap outside does not close it, so the caller is expected to call
		// dissMissProgressDialog once its work ends.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Does nothing when no progress dialog is showing.
	 */
	public void dissMissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the reference makes a second dismiss call a no-op.
			progressDialog = null;
		}
	}

	public void showMessageDialogWithSingleButton(Context context, String message, View.OnClickListener listener) {
		showMessageDialog(context, message, listener, false);
	}

	public void showMessageDialogWithDoubleButton(Context context, String message, View.OnClickListener listener) {
		showMessageDialog(context, message, listener, true);
	}

	private void showMessageDialog(Context context, String message, final View.OnClickListener listener, boolean withCancel) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_message);
		((TextView) dialog.findViewById(R.id.tv_message_on_dialog)).setText(message);
		View cancel = dialog.findViewById(R.id.btn_cancel_on_dialog);
		// GONE rather than INVISIBLE, so the single-button form leaves no empty space where cancel
		// would be.
		cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_confirm_on_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so the listener may open another
				// dialog. A null listener just closes the dialog.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		dialog.show();
	}
}
