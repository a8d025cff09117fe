/*
 * Renders one member row of a team detail screen from a TeamUser: name, an age badge styled by
 * sex, a leader tag, a readiness state and, optionally, the chosen in-game place. setData stores
 * the user and the place-column flag, then draws. When the row is hosted in TeamDetailsActivity,
 * it reads the team from that activity to spot the leader and hands place clicks back to it. A
 * click on the avatar opens the member's profile.
 */
package com.valvavia.tita.android.team.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.help.SharedPreferenceHelper;
import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.modle.TeamUser;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class TeamDetailUserView extends RelativeLayout {
	private RoundedImageView teamIconView;
	private TextView userNameView;
	private TextView sexView;
	private TextView teamRoleView;
	private TextView roleSateView;
	private TextView roleSelectView;
	private MImageView gameIconView;
	private TextView gameServerView;
	private LinearLayout rightContainer;
	private TeamUser mData;
	private String mTeamId;
	/**
	 * This flag must be set before data2Ui runs, as setData does, because it decides whether the
	 * place column is shown.
	 */
	private boolean isShowGamePlace;

	public TeamDetailUserView(Context context) {
		super(context);
		initUI();
	}

	public TeamDetailUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public TeamDetailUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	private void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_team_detail_list, this);
		rightContainer = (LinearLayout) findViewById(R.id.right_container);
		teamIconView = (RoundedImageView) findViewById(R.id.avatar);
		userNameView = (TextView) findViewById(R.id.user_name);
		sexView = (TextView) findViewById(R.id.sex);
		teamRoleView = (TextView) findViewById(R.id.team_role);
		roleSateView = (TextView) findViewById(R.id.team_role_state);
		roleSelectView = (TextView) findViewById(R.id.role_state);
		gameIconView = (MImageView) findViewById(R.id.team_game_icon);
		gameServerView = (TextView) findViewById(R.id.team_game_name);
		teamIconView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mData != null) {
					Intent intent = new Intent(getContext(),UserInfoActivity.class);
					// The profile screen gets the member id under the key uid. The context is cast
					// to Activity, so the row must live in an activity.
					intent.putExtra("uid", mData.getUid());
					((Activity)getContext()).startActivity(intent);
				}
			}
		});
		rightContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Outside TeamDetailsActivity, clicks on the place column do nothing.
				if (getContext() instanceof TeamDetailsActivity) {
					TeamDetailsActivity activity = (TeamDetailsActivity) getContext();
					activity.showGamePlaceWindow(roleSelectView , mData);
				}
			}
		});
	}

	public void setData(TeamUser data,boolean isShowGamePlace) {
		this.isShowGamePlace = isShowGamePlace;
		this.mData = data;
		data2Ui(mData);
	}

	private void data2Ui(TeamUser data) {
		if (data != null) {
			userNameView.setText(data.getNickName());
			// The badge text is the age that Tools.getAge computes from the birthday. Sex only
			// picks the icon and background: 0 selects the male style and any other value the
			// female one.
			int age = Tools.getAge(data.getBirthday());
			sexView.setText(String.valueOf(age));
			Drawable drawable;
			if (data.getSex() == 0) {
				drawable = getResources().getDrawable(R.drawable.boy);
				sexView.setBackgroundResource(R.drawable.bg_sex_man);
			} else {
				sexView.setBackgroundResource(R.drawable.bg_sex_woman);
				drawable = getResources().getDrawable(R.drawable.girl);
			}
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// own minimum size.
			drawable.setBounds(0, 0, 
					drawable.getMinimumWidth(), 
					drawable.getMinimumHeight());
			sexView.setCompoundDrawables(drawable, null, null, null);
			// The leader tag's visibility is updated only inside TeamDetailsActivity; elsewhere it
			// keeps its layout default or its last value.
			if (getContext() instanceof TeamDetailsActivity) {
				//显示队长标语
				TeamDetailsActivity teamDetailsActivity = (TeamDetailsActivity)getContext();
				TeamModle mTeamModle = teamDetailsActivity.getTeamModle();
				if (mTeamModle != null && data.getUid().equals(mTeamModle.getAdminUid())) {
					teamRoleView.setVisibility(View.VISIBLE);
				}else {
					teamRoleView.setVisibility(View.GONE);
				}
			}
			//0表示未处理，-2表示拒绝，其余表示已准备
			if (data.getConfirm() == 0) {
				// This is the time elapsed since the refusal time stored under mTeamId. With no
				// stored value, the default 0 makes it the full current time, far above 180000, so
				// the label is hidden. A refusal stored 60000 ms ago gives 60000, which shows the
				// refused label.
				long refuseDividerTime = System.currentTimeMillis() - SharedPreferenceHelper.getInstance(getContext()).getLong(mTeamId, 0);
				if (refuseDividerTime > 0 && refuseDividerTime < 180000L) {//三分钟内拒绝过
					roleSateView.setVisibility(View.VISIBLE);
					roleSateView.setText("已拒绝");
				}else {
					roleSateView.setVisibility(View.INVISIBLE);
				}
			}else if (data.getConfirm() == -2){
				roleSateView.setVisibility(View.VISIBLE);
				roleSateView.setText("已拒绝");
			}else {
				roleSateView.setText("已准备");
				roleSateView.setVisibility(View.VISIBLE);
			}
			
			if (!isShowGamePlace) {//不显示游戏坐标
				rightContainer.setVisibility(View.GONE);
			}else {//显示游戏坐标
				rightContainer.setVisibility(View.VISIBLE);
				// An empty or null place shows the not-chosen text.
				if (TextUtils.isEmpty(data.getPlace())) {
					roleSelectView.setText("未选");
				}else {
					roleSelectView.setText(data.getPlace());
				}
			}
			teamIconView.setImageUrl(data.getUserIcon(), R.drawable.app_icon_def);
			gameIconView.setImageUrl(data.getGameIcon());
		}
	}
	
	
}
