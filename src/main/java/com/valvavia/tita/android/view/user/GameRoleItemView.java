/*
 * A vertical row that inflates a game item layout into itself, keeps its icon, server and
 * role-name views, and fills them from a game role bean in setData.
 */
package com.valvavia.tita.android.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

/**
 * @Description 某个常玩游戏的 item
 */
public class GameRoleItemView extends LinearLayout {
	private LayoutInflater mInflater;
	private MImageView mGameIcon;
	private TextView mGameServer;
	private TextView mRoleName;
	
	public GameRoleItemView(Context context) {
		super(context);
		init();
	}
	
	public GameRoleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		setOrientation(VERTICAL);
		mInflater = LayoutInflater.from(getContext());
		// Inflating with this as parent attaches the layout's children here, so the findViewById
		// calls below find them.
		mInflater.inflate(R.layout.view_often_game_item, this);
		mGameIcon = (MImageView) findViewById(R.id.iv_game_icon);
		mGameServer = (TextView) findViewById(R.id.tv_game_server);
		mRoleName = (TextView) findViewById(R.id.tv_role_name);
	}
	
	public void setData(GameRoleBeanV2 game) {
		if (game != null) {
			// The icon file name comes from the game id, so gid 42 loads "42.png" from the "game"
			// group.
			mGameIcon.loadCombinedImage(String.valueOf(game.getGid()) + ".png", "game");
			mGameServer.setText(game.getSname());
			mRoleName.setText(game.getRname());
		}
	}
}
