/*
 * Wraps an AlertDialog that offers two invite choices and a close button, drawn from a custom
 * layout. Each constructor creates and shows the dialog at once, then puts the layout into its
 * window and looks up the three views. The listener setters only attach handlers to those views,
 * and dismiss closes the dialog only while it is showing.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

public class ChooseInviteDialog {
	
	private TextView inviteFrends;
	private TextView inviteGroupds;
	private Button closeButton;
	private AlertDialog mAlertDialog;

	public ChooseInviteDialog(Context context) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			// Show comes before initView because AlertDialog installs its own content when it is
			// first shown, which would replace a layout set earlier.
			mAlertDialog.show();
			initView();
		}
	}
	
	/**
	 * The boolean is not read. This form makes the dialog non-cancelable with the back key and
	 * centers its window.
	 */
	public ChooseInviteDialog(Context context, boolean finish){
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.setCancelable(false);
			mAlertDialog.show();
			mAlertDialog.getWindow().setGravity(Gravity.CENTER);
			initView();
		}
	}

	private void initView() {
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.view_choose_invite_dialog);
		inviteFrends = (TextView) mWindow.findViewById(R.id.invite_frends);
		inviteGroupds = (TextView) mWindow.findViewById(R.id.invite_groupds);
		closeButton = (Button) mWindow.findViewById(R.id.btn_cancel);
	}
	
	/**
	 * Passing null removes the click handler. Clicking a view does not close the dialog by itself,
	 * so the listener must call dismiss.
	 */
	public void setCloseOnClickListener(OnClickListener onClickListener){
		closeButton.setOnClickListener(onClickListener);
	}
	
	
	public void setCanceledOnTouchOutside(boolean cancel) {
		mAlertDialog.setCanceledOnTouchOutside(cancel);
	}
	
	public void setInviteFrendsOnClickListener(OnClickListener onClickListener){
		inviteFrends.setOnClickListener(onClickListener);
	}
	
	public void setInviteGroupsOnClickListener(OnClickListener onClickListener){
		inviteGroupds.setOnClickListener(onClickListener);
	}
	
	
	public void dismiss() {
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
	}
}
