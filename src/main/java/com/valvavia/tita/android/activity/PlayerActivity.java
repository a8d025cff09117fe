/*
 * Shows four grids of players, each filled by a network request that is identified by one of four
 * type codes, and lets the user select players across all grids and follow them in one batch call.
 * Selection lives in the static selectedUsers map keyed by user id; this activity reads the map to
 * build the list of ids to follow and the follow button's label, and clears it on refresh and
 * destroy. Tapping a grid's heading opens PlayerDynamciActivity for that type. Loads are skipped
 * silently when there is no network or no logged-in user.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.PlayerGridAdapter2;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.PlayerBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.widget.MGridView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class PlayerActivity extends Activity implements View.OnClickListener,
		PlayerGridAdapter2.OnPlayerSelectListener {
	/** 选中状态，键为用户id */
	public static HashMap<String, Boolean> selectedUsers = new HashMap<String, Boolean>();
	private PlayerGridAdapter2[] playerAdapters;
	MGridView[] gridViews;
	RelativeLayout[] gridLayouts;
	/**
	 * Each load asks for the first page of four players.
	 */
	private int pageNum = 1;
	private int pageSize = 4;
	/**
	 * Filled in initView from the current game, with 13 used when there is none.
	 */
	private int gameId = 0;
	Button attentionButton;

	int selectedTab = 0;
	ErrorView errorView;

	int playerType;

	/**
	 * Once set by refresh, addPlayers receives false for its second argument instead of true.
	 */
	private boolean refreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_players);

		initView();
		CommonUtils2.initActivity(this);

		// Each code is passed on to PlayersLoadCallback, which reports results through
		// onPlayersLoaded.
		loadPlayers(4353);
		loadPlayers(4354);
		loadPlayers(4355);
		loadPlayers(4356);

	}

	private void initView() {

		// 修改标题
		((TextView) findViewById(R.id.tv_title)).setText("玩家");

		// 修改左上方的后退按钮
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		// 设置GridView初始数据
		gridViews = new MGridView[4];
		gridViews[0] = (MGridView) findViewById(R.id.gv_ouyu);
		gridViews[1] = (MGridView) findViewById(R.id.gv_goddess);
		gridViews[2] = (MGridView) findViewById(R.id.gv_popular_players);
		gridViews[3] = (MGridView) findViewById(R.id.gv_same_game_players);

		gridLayouts = new RelativeLayout[4];
		gridLayouts[0] = (RelativeLayout) findViewById(R.id.layout_ouyu);
		gridLayouts[1] = (RelativeLayout) findViewById(R.id.layout_goddess);
		gridLayouts[2] = (RelativeLayout) findViewById(R.id.layout_popular_players);
		gridLayouts[3] = (RelativeLayout) findViewById(R.id.layout_same_game_player);

		// 初期化关注按钮
		attentionButton = (Button) findViewById(R.id.btn_attention);
		attentionButton.setOnClickListener(this);

		playerAdapters = new PlayerGridAdapter2[4];
		// The width of GridView.
		int gridViewWidth = CommonUtils2.getScreenWidth(this)
				- CommonUtils2.dipToPx(this, 25);
		// Four items per row across the screen minus a 25 dp margin, using integer division; a
		// 1000 px grid width gives 250 px items.
		int itemWith = gridViewWidth / 4;
		for (int i = 0; i < playerAdapters.length; i++) {
			playerAdapters[i] = new PlayerGridAdapter2(this,
					new ArrayList<PlayerBean>(), this, itemWith);
			gridViews[i].setAdapter(playerAdapters[i]);
		}

		// 设置四个TextView的点击事件监听器
		findViewById(R.id.tv_ouyu_players).setOnClickListener(this);
		findViewById(R.id.tv_goddess_players).setOnClickListener(this);
		findViewById(R.id.tv_popular_players).setOnClickListener(this);
		findViewById(R.id.tv_same_game_players).setOnClickListener(this);

		GameBean game = MApplication.getInstance().getCurrentGame();
		gameId = game == null ? 13 : game.getGameId();
		errorView = (ErrorView) findViewById(R.id.error_view);
	}

	/**
	 * Load players form the net.
	 */

	private void loadPlayers(final int position) {
		if (!CommonUtils2.isNetworkAvailable(this)) {
			return;
		}
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user == null) {
			return;
		}

		HessianApi.loadPlayers(CommonUtils2.getToken(this),
				user.getQdId(), pageNum, pageSize, gameId,
				position, new PlayersLoadCallback(this, position));
	}

	/**
	 * position indexes playerAdapters, so it must be 0 to 3 when it arrives here; a null list
	 * leaves the grid and the button unchanged.
	 */
	final void onPlayersLoaded(List<PlayerBean> datas, int position) {
		if (datas != null) {
			playerAdapters[position].addPlayers(datas, !refreshing);
			int selectCount = countChecked();
			// 修改关注按钮的状态与文字
			if (selectCount == 0) {
				attentionButton.setText(getString(R.string.attention));
			} else {
				if (allChecked()) {
					attentionButton.setText(getString(R.string.onekey_attention));
				} else {
					attentionButton.setText(getString(R.string.attention) + "（"
							+ selectCount + "）");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_attention:
			// Only ids mapped to true are followed; entries that were unselected stay in the map
			// with false.
			List<String> ids = new ArrayList<String>();
			Set<Entry<String, Boolean>> entrySet = selectedUsers.entrySet();
			for (Entry<String, Boolean> entry : entrySet) {
				String id = entry.getKey();
				boolean value = entry.getValue();
				if (value) {
					ids.add(id);
				}
			}

			// With nothing selected the user gets a toast and no request is sent.
			if (ids.size() == 0) {
				Toast.makeText(this, "您还没有选择用户啊", Toast.LENGTH_SHORT).show();
				return;
			}

			String[] userIds = new String[ids.size()];
			for (int i = 0; i < userIds.length; i++) {
				userIds[i] = ids.get(i);
			}
			batchAttention(userIds);
			break;
		/** 查看各大类型的玩家 **/
		case R.id.tv_ouyu_players:
			startActivity(new Intent(this, PlayerDynamciActivity.class)
					.putExtra("PlayerType", 4353));
			break;
		case R.id.tv_goddess_players:
			startActivity(new Intent(this, PlayerDynamciActivity.class)
					.putExtra("PlayerType", 4354));
			break;
		case R.id.tv_popular_players:
			startActivity(new Intent(this, PlayerDynamciActivity.class)
					.putExtra("PlayerType", 4355));
			break;
		case R.id.tv_same_game_players:
			startActivity(new Intent(this, PlayerDynamciActivity.class)
					.putExtra("PlayerType", 4356));
			break;
		}
	}

	/**
	 * 批量关注
	 */
	private void batchAttention(String[] attenList) {
		// 实现关注用户接口
		UserBeanV2 bean = MApplication.getInstance().getUserV2();
		// Requires a logged-in user with a non-empty id; otherwise the request is silently
		// dropped.
		if (bean == null || TextUtils.isEmpty(bean.getQdId())) {
			return;
		}
		HessianApi.attentionUsers(bean.getQdId(),
				CommonUtils2.getToken(this), attenList,
				"batchAtten", new BatchAttentionCallback(this));
	}

	/**
	 * 选中状态改变回调
	 */
	@Override
	public void onSelectionChanged(PlayerGridAdapter2 gridView) {
		// Counts the true entries in the shared map, the same way countChecked does.
		int count = 0;
		// 遍历数据，得到选中的用户
		Set<Entry<String, Boolean>> entrySet = selectedUsers.entrySet();
		for (Entry<String, Boolean> entry : entrySet) {
			String id = entry.getKey();
			boolean value = entry.getValue();
			if (value) {
				count++;
			}
		}

		// 刷新GridView的选中状态
		for (int i = 0; i < playerAdapters.length; i++) {
			playerAdapters[i].notifyDataSetChanged();
		}

		if (count == 0) {
			attentionButton.setText(getString(R.string.attention));
		} else {
			if (allChecked()) {
				attentionButton.setText(getString(R.string.onekey_attention));
			} else {
				attentionButton.setText(getString(R.string.attention) + "（"
						+ count + "）");
			}
		}
	}

	/**
	 * Sum of the items currently held by all four adapters.
	 */
	private int totalCount() {
		int totalCount = 0;
		for (int i = 0; i < playerAdapters.length; i++) {
			totalCount += playerAdapters[i].getCount();
		}
		return totalCount;
	}

	/** Reload the gridViews that need it and clear the selection. **/
	final void refresh() {
		// Only grids whose adapter reports needsReload are fetched again, and the selection is
		// reset at once without waiting for the loads to finish.
		refreshing = true;
		if (playerAdapters[0].needsReload()) {
			loadPlayers(4353);
		}
		if (playerAdapters[1].needsReload()) {
			loadPlayers(4354);
		}
		if (playerAdapters[2].needsReload()) {
			loadPlayers(4355);
		}
		if (playerAdapters[3].needsReload()) {
			loadPlayers(4356);
		}
		selectedUsers.clear();
		attentionButton.setText(getString(R.string.attention));
	}

	/** Count the selected users. * */
	private int countChecked() {
		int count = 0;
		Set<Entry<String, Boolean>> entrySet = selectedUsers.entrySet();
		for (Entry<String, Boolean> entry : entrySet) {
			String id = entry.getKey();
			boolean value = entry.getValue();
			if (value) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns true for an empty map; the callers only reach this after counting at least one
	 * selection.
	 */
	private boolean allChecked() {
		Set<Entry<String, Boolean>> entrySet = selectedUsers.entrySet();
		for (Entry<String, Boolean> entry : entrySet) {
			String id = entry.getKey();
			if (!entry.getValue()) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map is static, so it is cleared here to keep selections from carrying over into the
		// next instance.
		selectedUsers.clear();
	}
}
