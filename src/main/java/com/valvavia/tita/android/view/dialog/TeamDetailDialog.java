/*
 * Shows a team's declaration and game mode, plus a scheduled start time for reserved teams, in a
 * centered AlertDialog that closes on back or on an outside touch. The constructor shows the
 * dialog and binds the views, and setData then fills them from a TeamModleV2. The game mode label
 * comes from TagHelper, looked up by the team's type and game id with the dialog's context.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.TagHelper;
import com.valvavia.tita.android.modle.Tag;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

import java.util.Calendar;

public class TeamDetailDialog {
	private AlertDialog mAlertDialog;
	private TextView titleView;
	private TextView descValueView;
	private TextView timeView;
	private TextView modleView;
	private LinearLayout timeLayout;
	
	private TeamModleV2 mTeamDetail;

	public TeamDetailDialog(Context context) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.setCancelable(true);
			mAlertDialog.setCanceledOnTouchOutside(true);
			mAlertDialog.show();
			mAlertDialog.getWindow().setGravity(Gravity.CENTER);
			initView();
		}
	}
	
	/**
	 * The boolean is not read. This constructor behaves the same as the one above.
	 */
	public TeamDetailDialog(Context context, boolean cancel) {
		if (mAlertDialog == null) {
			mAlertDialog = new AlertDialog.Builder(context).create();
			mAlertDialog.setCancelable(true);
			mAlertDialog.setCanceledOnTouchOutside(true);
			mAlertDialog.show();
			mAlertDialog.getWindow().setGravity(Gravity.CENTER);
			initView();
		}
	}
	
	private void initView(){
		Window mWindow = mAlertDialog.getWindow();
		mWindow.setContentView(R.layout.dialog_team_detail);
		titleView = (TextView) mWindow.findViewById(R.id.team_title);
		descValueView = (TextView) mWindow.findViewById(R.id.team_desc_value);
		timeView = (TextView) mWindow.findViewById(R.id.team_time_value);
		modleView = (TextView) mWindow.findViewById(R.id.team_modle_value);
		timeLayout = (LinearLayout)mWindow.findViewById(R.id.team_time_layout);
	}
	
	/**
	 * A null team leaves every view as it was.
	 */
	private void data2Ui(TeamModleV2 team){
		if(team != null){
			descValueView.setText(team.getDeclaration());
			// Create type 2 marks a team with a set start time. Any other value hides the whole
			// time row.
			if(team.getCreateType() == 2){
				Calendar calendar = Calendar.getInstance();
				// Today's day of month is read before the calendar is moved to the team date. Only
				// the day of month is compared, so any team date on another day number gets the 明天
				// label.
				int today = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.setTimeInMillis(team.getTeamDate());
				String day = "明天";
				if(today == calendar.get(Calendar.DAY_OF_MONTH)){
					day = "今天";
				}
				// The hour is not padded but the minute is, so a team date of 9:05 today gives
				// "预约(今天9:05)", and 21:30 on another day gives "预约(明天21:30)".
				String timeStr = "预约("+day+ calendar.get(Calendar.HOUR_OF_DAY) +":"+String.format("%02d", calendar.get(Calendar.MINUTE))+ ")";
				timeView.setText(timeStr);
				timeView.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
			}else{
				timeLayout.setVisibility(View.GONE);
			}
			// When a tag matches, its value is shown as the mode. When none is found, the mode
			// view is hidden.
			Tag t = TagHelper.getInstance().findTag(team.getType(), team.getGameId(), this.mAlertDialog.getContext());
			if(t != null){
				
				modleView.setText(t.getVal());
				modleView.setVisibility(View.VISIBLE);
			}else{
				modleView.setVisibility(View.GONE);
			}
		}
	}
	
	public void show(){
		if (mAlertDialog != null && !mAlertDialog.isShowing())
			mAlertDialog.show();
	}
	
	public void dismiss(){
		if (mAlertDialog != null && mAlertDialog.isShowing())
			mAlertDialog.dismiss();
	}
	
	/**
	 * The team is kept in a field, and the views are filled right away, since the dialog is
	 * already showing.
	 */
	public void setData(TeamModleV2 team){
		this.mTeamDetail= team;
		data2Ui(team);
	}
	

	
	

}
