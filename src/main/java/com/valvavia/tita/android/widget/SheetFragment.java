package com.valvavia.tita.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A sheet of buttons at the bottom of the screen: one per item, then a cancel button. */
abstract class SheetFragment extends DialogFragment {

	String cancelTitle;
	String[] items = new String[0];
	boolean cancelableOnTouchOutside;
	private boolean cancelled = true;

	/** A tap on the item at index (the sheet is already closing). */
	abstract void onItemClick(int index);

	/** The sheet closed; cancelled unless an item was tapped. */
	abstract void onDismissed(boolean cancelled);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.parseColor("#EEEEEE"));
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			TextView button = addButton(panel, items[i], dp);
			button.setOnClickListener(v -> {
				cancelled = false;
				dismiss();
				onItemClick(index);
			});
		}
		TextView cancel = addButton(panel, cancelTitle, dp);
		((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (8 * dp);
		cancel.setOnClickListener(v -> dismiss());

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(panel);
		dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	private TextView addButton(LinearLayout panel, String title, float dp) {
		TextView button = new TextView(panel.getContext());
		button.setText(title);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(16);
		button.setTextColor(Color.BLACK);
		button.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp));
		params.bottomMargin = 1;
		panel.addView(button, params);
		return button;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		onDismissed(cancelled);
	}
}
