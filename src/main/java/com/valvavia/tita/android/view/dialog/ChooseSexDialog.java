/*
 * Shows an AlertDialog with three text choices, all, male and female, from a custom layout. The
 * constructor shows the dialog and then fills its window. The choose methods bind one click
 * listener to each choice, and closing is left to the caller through dismiss.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class ChooseSexDialog {
	private AlertDialog mAlertDialog;
	private TextView typeAll;
	private TextView typeMale;
	private TextView typeFemale;
	
	public ChooseSexDialog(Context context) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			// The window content is set after show so that the dialog's built-in content,
			// installed on first show, does not overwrite the custom layout.
			mAlertDialog.show();
			initView();
		}
	}

	private void initView() {
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.view_choose_dialog);
		typeAll = (TextView) mWindow.findViewById(R.id.dialog_all);
		typeMale = (TextView) mWindow.findViewById(R.id.dialog_male);
		typeFemale = (TextView) mWindow.findViewById(R.id.dialog_female);
	}
	
	/**
	 * Only the listener is attached, so a tap does not close the dialog. The handler has to call
	 * dismiss if it should.
	 */
	public void chooseAll(OnClickListener onClickListener){
		typeAll.setOnClickListener(onClickListener);
	}
	
	public void chooseMale(OnClickListener onClickListener){
		typeMale.setOnClickListener(onClickListener);
	}
	
	public void chooseFemale(OnClickListener onClickListener){
		typeFemale.setOnClickListener(onClickListener);
	}
	
	public void setCanceledOnTouchOutside(boolean cancel) {
		mAlertDialog.setCanceledOnTouchOutside(cancel);
	}

	public void dismiss() {
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
	}
	
	
}
