/*
 * Gives a general message dialog with a title, a message and up to two buttons divided by a line,
 * drawn from a custom layout in an AlertDialog. Each constructor shows the dialog first and then
 * takes over its window content, so every setter works on live views right after construction.
 * setMessage and the three-argument setPositiveButton change visibility, and nothing here turns a
 * hidden view back on.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class MDialog {
	private AlertDialog mAlertDialog;
	private TextView mTitle;
	private TextView mMessage;
	private Button mPositiveButton;
	private Button mNegativeButton;
	private View mLine;

	public MDialog(Context context) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			// Any exception from create or show is swallowed, and initView still runs, so the
			// views are bound even if showing failed. The show method can then retry later.
			try {
				// create runs the dialog's setup early, so the built-in content is in place before
				// the custom layout replaces it in initView.
				mAlertDialog.create();
				mAlertDialog.show();
			} catch (Exception e) {
			}
			initView();
		}
	}
	
	/**
	 * The boolean is not read. This form always makes the dialog non-cancelable and, unlike the
	 * other constructor, does not catch exceptions from show.
	 */
	public MDialog(Context context, boolean finish){
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.setCancelable(false);
			mAlertDialog.show();
			initView();
		}
	}

	private void initView() {
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.view_valvavia_dialog);
		mTitle = (TextView) mWindow.findViewById(R.id.tv_dialog_title);
		mMessage = (TextView) mWindow.findViewById(R.id.tv_dialog_info);
		mPositiveButton = (Button) mWindow.findViewById(R.id.btn_ok);
		mNegativeButton = (Button) mWindow.findViewById(R.id.btn_cancel);
		mLine = mWindow.findViewById(R.id.view_btn_line);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mAlertDialog.setCanceledOnTouchOutside(cancel);
	}
	
	
	public void setOnCancelLitener(DialogInterface.OnCancelListener onCancelListener){
		mAlertDialog.setOnCancelListener(onCancelListener);
	}

	public void setTitle(String s) {
		mTitle.setText(s);
	}

	public void setTitle(CharSequence s) {
		mTitle.setText(s);
	}

	/**
	 * A null or empty message hides the message view, so the buttons close up under the title.
	 * Visibility is never set back to VISIBLE, so a later non-empty message on the same instance
	 * stays hidden. The CharSequence overload below never changes visibility.
	 */
	public void setMessage(String msg) {
		mMessage.setText(msg);
		if(msg==null||msg.length()==0){
			mMessage.setVisibility(View.GONE);
		}

	}
	
	public void setMessage(CharSequence msg) {
		mMessage.setText(msg);
	}
	
	

	public void setMessageGravity(int gravity) {
		mMessage.setGravity(gravity);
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
	
	/**
	 * With dismiss true, the negative button and the divider line are hidden and a single positive
	 * button is left. With false, nothing is hidden and nothing hidden before is shown again.
	 */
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
	 * No isShowing check is made here, so calling it on a dialog that is already showing just
	 * shows it again.
	 */
	public void show(){
		if (mAlertDialog != null)
			mAlertDialog.show();
	}
}
