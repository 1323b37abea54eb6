/*
 * Bottom-anchored menu built as a DialogFragment. The Builder packs the titles and cancel text
 * into the fragment's arguments and sets the listener on the new instance. onCreateDialog then
 * builds one full-width button per title, plus a cancel button, from those arguments. onClick
 * records whether cancel was pressed before it dismisses. Every way of closing ends in onDismiss,
 * which reports that flag, so the value set in onClick decides what is reported.
 */
package com.velnelia.haidibao.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom menu: one button per title, then a cancel button. A choice reports onOtherButtonClick,
 * then onDismiss(false); cancel, back or a tap outside reports onDismiss(true).
 */
public class ActionSheet extends DialogFragment implements View.OnClickListener {
	private ActionSheetListener listener;
	/**
	 * Starts true, so a close not caused by a button (back key, tap outside) is reported as
	 * cancel. onClick overwrites it before dismissing.
	 */
	private boolean isCancel = true;

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		String[] titles = getArguments().getStringArray("titles");
		// Runs titles.length + 1 times. The extra pass, i == titles.length, builds the cancel
		// button, so an empty title array still gives a cancel-only sheet.
		for (int i = 0; i <= titles.length; i++) {
			Button button = new Button(getActivity());
			// The last button is the cancel button, tagged -1.
			button.setText(i < titles.length ? titles[i] : getArguments().getString("cancel"));
			// Title buttons carry their index, 0 to n-1, so onClick can hand it straight to
			// onOtherButtonClick.
			button.setTag(i < titles.length ? i : -1);
			button.setOnClickListener(this);
			layout.addView(button, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// Only the cancel tag, -1, is negative, so this alone tells a cancel from a choice.
		isCancel = index < 0;
		// isCancel is already set here, so the onDismiss this dismissal triggers reports the right
		// value.
		dismiss();
		if (!isCancel && listener != null) {
			listener.onOtherButtonClick(this, index);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	public static class Builder {
		private Context context;
		private FragmentManager fragmentManager;
		/**
		 * Empty defaults: skipping setOtherButtonTitles gives only a cancel button, and skipping
		 * the cancel title leaves that button blank.
		 */
		private String[] titles = new String[0];
		private String cancelTitle = "";
		private ActionSheetListener listener;

		Builder(Context context, FragmentManager fragmentManager) {
			this.context = context;
			this.fragmentManager = fragmentManager;
		}

		public Builder setOtherButtonTitles(String... titles) {
			this.titles = titles;
			return this;
		}

		public Builder setCancelButtonTitle(String title) {
			this.cancelTitle = title;
			return this;
		}

		/**
		 * Resolves the string resource through the Context given to createBuilder.
		 */
		public Builder setCancelButtonTitle(int resId) {
			return setCancelButtonTitle(context.getString(resId));
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheet show() {
			ActionSheet sheet = new ActionSheet();
			Bundle args = new Bundle();
			args.putStringArray("titles", titles);
			args.putString("cancel", cancelTitle);
			sheet.setArguments(args);
			// The listener goes on the instance, not into the arguments, because the Bundle holds
			// only the two strings.
			sheet.listener = listener;
			sheet.show(fragmentManager, "actionSheet");
			return sheet;
		}
	}
}
