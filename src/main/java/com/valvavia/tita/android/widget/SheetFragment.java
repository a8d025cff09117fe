/*
 * Subclasses fill items, cancelTitle and cancelableOnTouchOutside before the dialog is created,
 * because onCreateDialog reads them once to build the sheet. An item tap marks the sheet as not
 * cancelled, dismisses it, then calls onItemClick. The cancel button, the back key or an allowed
 * outside touch only dismiss. onDismiss reports the flag through onDismissed.
 */
package com.valvavia.tita.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/** A sheet of buttons at the bottom of the screen: one per item, then a cancel button. */
abstract class SheetFragment extends DialogFragment {

	String cancelTitle;
	/**
	 * Empty by default, so with no items the sheet shows only the cancel button.
	 */
	String[] items = new String[0];
	boolean cancelableOnTouchOutside;
	/**
	 * Starts true and only an item tap clears it, so any other way of closing counts as cancelled.
	 */
	private boolean cancelled = true;

	/** A tap on the item at index (the sheet is already closing). */
	abstract void onItemClick(int index);

	/** The sheet closed; cancelled unless an item was tapped. */
	abstract void onDismissed(boolean cancelled);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		View panel = LayoutInflater.from(context).inflate(R.layout.dialog_sheet, null);
		LinearLayout itemsLayout = (LinearLayout) panel.findViewById(R.id.ll_sheet_items);
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.item_sheet, itemsLayout, false);
			button.setText(items[i]);
			itemsLayout.addView(button);
			button.setOnClickListener(v -> {
				// Cleared before dismiss so that onDismissed, which runs as the dialog closes,
				// already sees false.
				cancelled = false;
				dismiss();
				onItemClick(index);
			});
		}
		TextView cancel = (TextView) panel.findViewById(R.id.tv_sheet_cancel);
		cancel.setText(cancelTitle);
		cancel.setOnClickListener(v -> dismiss());

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
		Window window = dialog.getWindow();
		// Bottom gravity plus full width and content height make the dialog sit across the bottom
		// edge of the screen.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		onDismissed(cancelled);
	}
}
