/*
 * Builds a payment dialog from a custom layout: a radio group with three amount choices plus
 * confirm and cancel buttons in an AlertDialog. As with the other dialogs, the constructor shows
 * the dialog first and then binds the views. initView also sets up touch handling so that touching
 * the outer layout closes the dialog, while the content box and the title image take in their own
 * touches. setPayOptions relabels the three choices, and the remaining methods pass listeners and
 * checked state to the views.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvavia.tita.daidai.R;

public class PayDialog {
	AlertDialog mAlertDialog;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private View mLine;
	
	private RadioGroup mRadioGroup;
	private RadioButton mOneDaidaiScoreBtn;
	private RadioButton mTwoDaidaiScoreBtn;
	private RadioButton mThreeDaidaiScoreBtn;
	// Consumes touches on the dialog content so they do not reach the outer layout
	private OnTouchListener dialogTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning true marks each event as handled by the inner view.
			return true;
		}
	};

	public PayDialog(Context context) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.show();
			initView();
		}
	}
	
	/**
	 * The flag goes straight to setCancelable, so false stops the back key from closing the
	 * dialog.
	 */
	public PayDialog(Context context, boolean finish){
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.setCancelable(finish);
			mAlertDialog.show();
			initView();
		}
	}

	private void initView() {
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.view_pay_dialog);
		mOneDaidaiScoreBtn = (RadioButton) mWindow.findViewById(R.id.btn_one_daidai_score);
		mTwoDaidaiScoreBtn = (RadioButton) mWindow.findViewById(R.id.btn_two_daidai_score);
		mThreeDaidaiScoreBtn = (RadioButton) mWindow.findViewById(R.id.btn_three_daidai_score);
		mPositiveButton = (Button) mWindow.findViewById(R.id.btn_ok);
		mNegativeButton = (Button) mWindow.findViewById(R.id.btn_cancel);
		mLine = mWindow.findViewById(R.id.view_btn_line);
		mRadioGroup = (RadioGroup) mWindow.findViewById(R.id.rg_pay);
		View boxView = mWindow.findViewById(R.id.layout_pay_dialog_box);
		View titleView = mWindow.findViewById(R.id.iv_pay_title_bg);
		// The box and title take in every touch, which keeps touches on the dialog's own content
		// away from the outer listener that dismisses.
		boxView.setOnTouchListener(dialogTouchListener);
		titleView.setOnTouchListener(dialogTouchListener);
		// Any touch that reaches the outer layout dismisses the dialog on its first event, such as
		// the initial press. Returning false leaves that event unhandled.
		mWindow.findViewById(R.id.layout_pay_dialog).setOnTouchListener(
				new OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if(mAlertDialog != null && mAlertDialog.isShowing()){
							
						}
						mAlertDialog.dismiss();
						return false;
					}
				});
	}
	
	public void setCanceledOnTouchOutside(boolean cancel) {
		mAlertDialog.setCanceledOnTouchOutside(cancel);
	}
	
	/**
	 * Unchecks every radio button in the group, so no amount is selected.
	 */
	public void clearCheck(){
		mRadioGroup.clearCheck();
	}
	public void setOneBtnClickListener(OnClickListener onClickListener){
		mOneDaidaiScoreBtn.setOnClickListener(onClickListener);
	}
	
	/**
	 * Checking one button in the RadioGroup unchecks the others, so setting true here also clears
	 * any earlier choice.
	 */
	public void setOneBtnChecked(boolean checked){
		mOneDaidaiScoreBtn.setChecked(checked);
	}
	
	public void setTwoBtnClickListener(OnClickListener onClickListener){
		mTwoDaidaiScoreBtn.setOnClickListener(onClickListener);
	}
	
	
	public void setTwoBtnChecked(boolean checked){
		mTwoDaidaiScoreBtn.setChecked(checked);;
	}
	
	public void setThreeBtnClickListener(OnClickListener onClickListener){
		mThreeDaidaiScoreBtn.setOnClickListener(onClickListener);
	}
	
	public void setThreeBtnChecked(boolean checked){
		mThreeDaidaiScoreBtn.setChecked(checked);
	}
	
	
	public void setPositiveButton(String text, OnClickListener listener) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
	}
	
	public void setPositiveButton(CharSequence text, OnClickListener listener) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		mNegativeButton.setText(text);
		mNegativeButton.setOnClickListener(listener);
	}
	
	public void setNegativeButton(CharSequence text, OnClickListener listener) {
		mNegativeButton.setText(text);
		mNegativeButton.setOnClickListener(listener);
	}
	
	public void setPositiveButton(String text, OnClickListener listener, boolean dismiss) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
		if(dismiss){
			mNegativeButton.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
	}
	
	
	public void setPositiveButton(CharSequence text, OnClickListener listener, boolean dismiss) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
		if(dismiss){
			mNegativeButton.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
	}

	public void dismiss() {
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
	}
	
	/**
	 * Unlike dismiss, this does nothing when the dialog is already visible, so a repeated call is
	 * harmless.
	 */
	public void show(){
		if (mAlertDialog != null  && !mAlertDialog.isShowing())
			mAlertDialog.show();
	}
	/**
	 * The array must have exactly three amounts. Null or any other length leaves the labels
	 * unchanged. For {1, 5, 10}, the buttons read "1藕带", "5藕带" and "10藕带".
	 */
	public void setPayOptions(int[] options){
		if(options == null || options.length != 3){
			return ;
		}
		mOneDaidaiScoreBtn.setText(options[0] + "藕带");
		mTwoDaidaiScoreBtn.setText(options[1] + "藕带");
		mThreeDaidaiScoreBtn.setText(options[2] + "藕带");
	}
}
