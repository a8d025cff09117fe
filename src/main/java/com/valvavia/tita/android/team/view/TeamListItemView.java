/*
 * Fills a team list row from a TeamModle: user icon, game icon, team name, mode and server, member
 * count and a fixed online label. setData keeps the model and draws it; null leaves the row
 * unchanged.
 */
package com.valvavia.tita.android.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class TeamListItemView extends RelativeLayout {
	private RoundedImageView teamIconView;
	private TextView teamNoView;
	private TextView teamNameView;
	private MImageView gameIconView;
	private TextView gameServerView;
	private TextView createView;
	private TeamModle mData;

	public TeamListItemView(Context context) {
		super(context);
		initUI();
	}

	public TeamListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public TeamListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	private void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_team_list,
				this);
		teamIconView = (RoundedImageView) findViewById(R.id.avatar);
		teamNoView = (TextView) findViewById(R.id.team_no);
		teamNameView = (TextView) findViewById(R.id.team_name);
		gameIconView = (MImageView) findViewById(R.id.team_game_icon);
		gameServerView = (TextView) findViewById(R.id.team_game_name);
		createView = (TextView) findViewById(R.id.team_creat_time);
	}

	public void setData(TeamModle data) {
		this.mData = data;
		data2Ui(mData);
	}

	private void data2Ui(TeamModle data) {
		if (data != null) {
			teamIconView.setImageUrl(data.getUserIcon(), R.drawable.app_icon_def);
			gameIconView.setImageUrl(data.getGameIcon());
			teamNameView.setText(data.getTeamName());
			// Mode and server are joined with a pipe, so mode Ranked and server East give "Ranked
			// | East".
			gameServerView.setText(data.getModeName() + " | "
					+ data.getServerName());
			// Appending an empty string turns the count into text, so setText takes a CharSequence
			// rather than the int overload, which reads a resource id.
			teamNoView.setText(data.getCurrentNum() + "");
			// The label shows the same fixed online text for every team.
			createView.setText("在线");
		}
	}
}
