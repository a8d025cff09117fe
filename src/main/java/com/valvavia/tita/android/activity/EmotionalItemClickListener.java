/*
 * Puts the picked relationship status into the status field of the second registration step, then
 * closes the dialog.
 */
package com.valvavia.tita.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/** The picked relationship status is shown on the profile step and the dialog closes. */
class EmotionalItemClickListener implements AdapterView.OnItemClickListener {

	private final RegisterStepTwoActivity activity;
	private final AlertDialog dialog;

	EmotionalItemClickListener(RegisterStepTwoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * The shown text comes from String.valueOf on the adapter's item at the clicked position, so
	 * any item type is displayed through its toString.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((TextView) activity.findViewById(R.id.tv_emotional)).setText(String.valueOf(parent.getItemAtPosition(position)));
		dialog.dismiss();
	}
}
