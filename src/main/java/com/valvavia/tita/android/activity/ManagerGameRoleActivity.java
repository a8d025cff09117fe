/*
 * Shows the signed-in user's game roles in an expandable list, grouped by game id, and lets the
 * user remove them or reload the list. fetchRoles requests the roles for the user's qdId.
 * groupRoles and groupRolesByGid turn the reply into ordered groups held in groupedRoles, and
 * refreshGroups hands those groups to the adapter and expands the group whose gid equals gameId.
 * The unbind and delete paths edit the app-wide role cache and groupedRoles in place, refresh the
 * list, and clear the bottom-bar game when no group carries its id. The "title" extra picks manage
 * mode or add mode, which changes the header button and whether fetched roles are written to the
 * app cache.
 */
package com.valvavia.tita.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GameRoleAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.Toastor;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.ResultCode;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.TeamApiListener;
import com.valvavia.tita.android.net.TitaTeamAPI;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianApiListener;
import com.valvavia.tita.android.net.hessian.TitaAPI;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ManagerGameRoleActivity extends BaseActivity implements
		OnClickListener, GameRoleAdapter.GameRoleAdapterListener {
	/**
	 * Takes the "GameId" extra (0 when absent) into gameId before refetching, so the next
	 * refreshGroups expands the group for that game.
	 */
	private class GameRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				gameId = intent.getIntExtra("GameId", 0);
			}
			fetchRoles();
		}
	}

	/**
	 * Registered in initViews and unregistered in onDestroy; any broadcast with this action
	 * triggers a refetch.
	 */
	public static final String ACTION_GAME_REFRESH = "game_refresh";

	public static final int REQUEST_CODE = 4357;

	private ExpandableListView roleListView;
	GameRoleAdapter adapter;
	private GameBean game;
	private ServerBean server;
	private GameRoleBeanV2 gameRole;
	private String qdId = null;
	/**
	 * Each inner list holds roles sharing one gid. A successful non-empty fetch replaces the whole
	 * list, and removals edit it in place.
	 */
	List<List<GameRoleBeanV2>> groupedRoles = new ArrayList<List<GameRoleBeanV2>>();
	/**
	 * Gid of the group to expand after a refresh; 0 means no preference, so expansion is left
	 * alone unless there is a single group.
	 */
	private int gameId = 0;
	private GameRefreshReceiver refreshReceiver;
	ErrorView errorView;
	private boolean manageMode;// default is add mode.

	@Override
	public void onClick(View view) {
		// Cancel and back share one path, so both return the "Size" result built in onBackPressed.
		switch (view.getId()) {
		case R.id.btn_cancel:
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_ahead:
			// In manage mode the button opens ChooseGameActivity to add a role and this screen
			// stays open. In add mode it finishes directly, without the "Size" extra that
			// onBackPressed sets.
			if (manageMode) {
				Intent intent = new Intent(this, ChooseGameActivity.class);
				intent.putExtra("isManager", true);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_manager_game_role);
		// initViews must run first: fetchRoles reads qdId, and its callback uses adapter and
		// roleListView.
		initViews();
		fetchRoles();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		String title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to the manage title, so a launch without "title"
		// ends up in manage mode.
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.manager_game_role);
		}
		if (title.equals(getString(R.string.manager_game_role))) {
			manageMode = true;
		}

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);

		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		Button ahead = (Button) findViewById(R.id.btn_ahead);
		if (!manageMode) {
			ahead.setText(getString(R.string.complete));
		} else {
			ahead.setText(getString(R.string.button_add));
		}
		back.setVisibility(View.VISIBLE);
		ahead.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		ahead.setOnClickListener(this);

		roleListView = (ExpandableListView) findViewById(R.id.lv_game_role);
		adapter = new GameRoleAdapter(ManagerGameRoleActivity.this,
				groupedRoles, this.reloadListener, manageMode);
		adapter.setOnRoleSelectedListener(this);
		roleListView.setAdapter((android.widget.ExpandableListAdapter) adapter);
		roleListView.setGroupIndicator(null);

		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		UserBeanV2 userBean = MApplication.getInstance().getUserV2();
		// With no user, qdId stays null, fetchRoles never sends a request, and the empty list
		// shows errorView.
		qdId = userBean == null ? null : userBean.getQdId();

		errorView = (ErrorView) findViewById(R.id.error_view);
		// errorView is shown whenever the adapter is empty, and tapping it retries the fetch.
		roleListView.setEmptyView(errorView);
		errorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fetchRoles();
			}
		});

		// When this extra is present, groupRoles narrows the fetched roles to the group with its
		// gid.
		gameRole = (GameRoleBeanV2) getIntent().getSerializableExtra(
				"gameRole");

		refreshReceiver = new GameRefreshReceiver();
		registerReceiver(refreshReceiver, new IntentFilter(ACTION_GAME_REFRESH));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; any exception here is
		// ignored so destruction completes.
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 将角色按照游戏Id进行分组
	 */
	public Map<Integer, List<GameRoleBeanV2>> groupRolesByGid(
			List<GameRoleBeanV2> gameRoles) {
		// A TreeMap makes keys iterate in ascending gid order, while roles keep input order inside
		// a group. For example, roles a(gid 7), b(gid 3), c(gid 7) give {3:[b], 7:[a,c]}.
		Map<Integer, List<GameRoleBeanV2>> groupedRoles = new TreeMap<Integer, List<GameRoleBeanV2>>();
		for (int index = 0; index < gameRoles.size(); index++) {
			GameRoleBeanV2 gameRole = gameRoles.get(index);
			if (groupedRoles.containsKey(gameRole.getGid())) {
				groupedRoles.get(gameRole.getGid()).add(gameRole);
			} else {
				List<GameRoleBeanV2> groupRole = new ArrayList<GameRoleBeanV2>();
				groupRole.add(gameRole);
				groupedRoles.put(gameRole.getGid(), groupRole);
			}
		}
		return groupedRoles;
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// Size counts groups, not roles: three roles spread over two games give 2.
		if (groupedRoles != null) {
			data.putExtra("Size", groupedRoles.size());
		}
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	private void refreshGroups(List<List<GameRoleBeanV2>> gameRoles) {
		if (gameRoles != null) {
			adapter.setData(gameRoles);
			int groupIndex = findCurrentGroupIndex();
			// When no group matches, the current expand and collapse state is left untouched.
			if (groupIndex != -1) {
				int size = gameRoles.size();
				// Only the matching group ends up expanded; every other index is collapsed.
				for (int i = 0; i < size; i++) {
					if (groupIndex == i) {
						roleListView.expandGroup(groupIndex);
					} else {
						roleListView.collapseGroup(i);
					}
				}
			}
		}
	}

	/**
	 * 1.如果有跨游戏查看并且查看的游戏有分区，则只显示当前游戏的分区； 2.否则显示所有角色分区。
	 */
	private List<List<GameRoleBeanV2>> groupRoles(List<GameRoleBeanV2> roles) {
		MApplication.getInstance().getCurrentGameRoleValue();
		Map<Integer, List<GameRoleBeanV2>> temp = groupRolesByGid(roles);
		List<List<GameRoleBeanV2>> listRoles = new ArrayList<List<GameRoleBeanV2>>();

		int defIndex = 0;
		// Groups are walked in ascending gid order. If gameRole's gid matches one, the result is
		// cleared down to that single group: gids 3,7,9 with gameRole gid 7 give [[roles of 7]].
		// Without a match, all groups are returned in gid order.
		for (Object gid : temp.keySet()) {
			int groupId = Integer.parseInt(gid.toString());
			List<GameRoleBeanV2> group = temp.get(groupId);

			if (gameRole != null && gameRole.getGid() == groupId) {
				listRoles.clear();
				listRoles.add(group);
				break;
			}
			listRoles.add(group);
			defIndex++;
		}
		return listRoles;
	}

	/**
	 * 获取角色列表
	 */
	final void fetchRoles() {
		if (qdId != null) {
			HessianApi.getGameRoles(CommonUtils2.getToken(this), qdId,
					new HessianApiListener<List<GameRoleBeanV2>>() {

						@Override
						public void result(List<GameRoleBeanV2> value, int code) {
							if (code == TitaAPI.SUCCESS) {
								// For an empty reply, a default role is created only if both game
								// and server are set. Otherwise manage mode clears the list so
								// errorView shows, while add mode keeps the previous list.
								if (value == null || value.size() == 0) {
									boolean ok = false;
									if (ManagerGameRoleActivity.this.game != null
											&& ManagerGameRoleActivity.this.server != null) {
										Toastor.showToast(
												ManagerGameRoleActivity.this,
												getString(R.string.toast_auto_bottom_player));
										createDefaultRole(MApplication
												.getInstance().getUserV2());
										ok = true;
									}

									if (!ok && manageMode) {
										groupedRoles.clear();
										refreshGroups(groupedRoles);
									}
								} else {
									// This replaces the groupedRoles reference; the adapter only
									// sees the new list once refreshGroups passes it through
									// setData.
									groupedRoles = groupRoles(value);
									if (manageMode) {
										// Only manage mode stores the full list in the app cache,
										// which removeRoleFromCache later edits.
										MApplication.getInstance()
												.setGameRoles(value);
									}
									refreshGroups(groupedRoles);
								}
							} else {
								// On a failed request, only an error toast is shown and the
								// current list stays as it is.
								Toastor.showToast(
										ManagerGameRoleActivity.this,
										CommonUtils2.getErrorString(code,
												ManagerGameRoleActivity.this),
										Toast.LENGTH_SHORT);
							}
						}
					});
		}
	}

	private void unbindGameRole(final GameRoleBean role) {
		// Needs both qdId and a userGameId; otherwise no request is made.
		if (qdId != null && role.getUserGameId() != null) {
			TeamApi.unbindGameRole(role, new TeamApiListener<Void>() {

				@Override
				public void result(Object code, Void value) {
					// The callback code can be a ResultCode object or an Integer. The ResultCode
					// path shows a toast only for the unbind error and then returns.
					if (ResultCode.class.isInstance(code)) {
						if (ResultCode.UNBIND_GAMEROLE_ERROR == code) {
							Toastor.showToast(
									ManagerGameRoleActivity.this,
									ResultCode.getErrorString(ResultCode.UNBIND_GAMEROLE_ERROR),
									Toast.LENGTH_SHORT);
						}
						return;
					}
					// Any non-ResultCode value is treated as an Integer status.
					Integer resultCode = (Integer) code;
					if (resultCode == TitaTeamAPI.SUCCESS) {
						// 成功
						roleListView.setSelection(0);

						// The role is removed from the cache, but only a GameRoleBeanV2 can sit in
						// groupedRoles, so only that type is removed from the groups.
						removeRoleFromCache(role.getRid());
						if (role instanceof GameRoleBeanV2) {
							removeRoleFromGroups((GameRoleBeanV2) role);
						}
						refreshGroups(groupedRoles);

						// If no group still carries the bottom-bar game id, the bottom game is
						// cleared unless the app's current role has the same rid as the removed
						// role.
						if (isCurrentGameMissing()) {
							GameRoleBean gameRole = MApplication
									.getInstance().getCurrentGameRoleValue();
							if (gameRole == null
									|| !gameRole.getRid().equals(role.getRid())) {
								GameHelper.setBottomPlayGame(
										ManagerGameRoleActivity.this, null);
							}
						}

					} else {
						if (ResultCode.UNBIND_GAMEROLE_ERROR == resultCode) {
							Toastor.showToast(
									ManagerGameRoleActivity.this,
									ResultCode.getErrorString(ResultCode.UNBIND_GAMEROLE_ERROR),
									Toast.LENGTH_SHORT);
						}
					}

				}
			});
		}
	}

	/**
	 * 创建默认时间刺客角色
	 * 
	 * @param user
	 */
	private void createDefaultRole(final UserBeanV2 user) {
		// Dereferences game and server, which fetchRoles checks for null before calling. It sends
		// a fixed role name for the user's qdId, and the list is not refetched afterwards.
		HessianApi.createGameRole(game.getGameId(), server.getServerId(), user.getQdId(),
				"时间刺客", CommonUtils2.getToken(ManagerGameRoleActivity.this),
				new HessianApiListener<GameRoleBeanV2>() {

					@Override
					public void result(GameRoleBeanV2 value, int code) {
						// Code 1 is tested before TitaAPI.SUCCESS; other codes go through the
						// shared error-string lookup.
						if (code == 1) {

							Toastor.showToast(ManagerGameRoleActivity.this,
									"当前服务器没有您的角色", Toast.LENGTH_SHORT);

						} else if (code == TitaAPI.SUCCESS) {
							Toastor.showToast(ManagerGameRoleActivity.this,
									"绑定成功", Toast.LENGTH_SHORT);
						} else {
							Toastor.showToast(ManagerGameRoleActivity.this,
									CommonUtils2.getErrorString(code,
											ManagerGameRoleActivity.this),
									Toast.LENGTH_SHORT);
						}
					}
				});
	}

	private void confirmDeleteRole(final GameRoleBeanV2 role) {
		// "Yes" dismisses the dialog, then calls deleteRole; "No" only dismisses it.
		final MDialog dialog = new MDialog(this);
		dialog.setTitle("删除提示");
		dialog.setMessage("是否删除" + role.getRname() + "这个角色？");
		dialog.setPositiveButton("是", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteRole(role);
			}
		});
		dialog.setNegativeButton("否", new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void deleteRole(GameRoleBeanV2 role) {
		if (role != null) {
			// Takes qdId from the app's current user rather than the qdId field, and sends the
			// role's gid and rid.
			HessianApi.deleteGameRole(CommonUtils2.getToken(this), MApplication.getInstance()
					.getUserV2().getQdId(), role.getGid(), role.getRid(),
					new HessianApiListener<Void>() {

						@Override
						public void result(Void value, int code) {
							// Success is tested here as the literal code 0. Only on success is the
							// role removed from the app cache.
							if (code == 0) {
								Toastor.showToast(ManagerGameRoleActivity.this,
										"删除成功", Toast.LENGTH_SHORT);
								removeRoleFromCache(role.getRid());
							} else {
								Toastor.showToast(
										ManagerGameRoleActivity.this,
										CommonUtils2.getErrorString(code,
												ManagerGameRoleActivity.this),
										Toast.LENGTH_SHORT);
							}

							// Runs after either branch, so the role leaves the displayed groups
							// whatever code came back.
							removeRoleFromGroups(role);
							refreshGroups(groupedRoles);

							if (isCurrentGameMissing()) {
								GameRoleBean gameRole = MApplication
										.getInstance().getCurrentGameRoleValue();
								if (gameRole == null
										|| !gameRole.getRid().equals(
												role.getRid())) {
									GameHelper.setBottomPlayGame(
											ManagerGameRoleActivity.this, null);
								}
							}

						}
					});
		}
	}

	/***
	 * 当前底部导航游戏是否不在角色列表里面.
	 */
	final boolean isCurrentGameMissing() {
		// Returns false as soon as a non-empty group's first role has the bottom-bar game id;
		// because groups are built per gid, the first role stands for the whole group. For
		// example, bottom id 5 with groups of gid 3 and 7 gives true, and a null groupedRoles
		// gives true.
		int id = GameHelper.getBottomGameId(this);
		if (groupedRoles != null) {
			int count = groupedRoles.size();
			for (int i = 0; i < count; i++) {
				if (groupedRoles.get(i).size() != 0) {
					if (id == groupedRoles.get(i).get(0).getGid()) {
						return false;
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Removed role by roleId;
	 * 
	 * @param roleId
	 */
	private void removeRoleFromCache(String roleId) {
		// A null or empty roleId leaves the cache unchanged.
		if (!TextUtils.isEmpty(roleId)) {
			List<GameRoleBeanV2> gameRoles = MApplication.getInstance()
					.getGameRoles();
			if (gameRoles != null) {
				// Removes only the first matching role. The break also matters because m is fixed
				// and removal shifts the later indices.
				for (int i = 0, m = gameRoles.size(); i < m; i++) {
					if (roleId.equals(gameRoles.get(i).getRid())) {
						gameRoles.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 角色删除后，把角色从分组中删除，分组为空时一并删除该分组.
	 * 
	 * @param role
	 */
	private void removeRoleFromGroups(GameRoleBeanV2 role) {
		if (role != null && role.getRid() != null) {
			if (groupedRoles != null && groupedRoles.size() > 0) {
				boolean isRoleInGroup = false;
				groupLabel: for (List<GameRoleBeanV2> group : groupedRoles) {
					if (group != null && group.size() > 0) {
						// Groups of another gid are skipped by looking at their first role.
						if (role.getGid() != group.get(0).getGid()) {
							continue;
						}
						for (int i = 0, m = group.size(); i < m; i++) {
							if (role.getRid().equals(group.get(i).getRid())) {
								// Removing the emptied group during the for-each is tolerated only
								// because break groupLabel leaves the loop at once; continuing
								// would hit a ConcurrentModificationException.
								group.remove(i);
								if (group.size() == 0) {
									groupedRoles.remove(group);
								}
								isRoleInGroup = true;
								break groupLabel;
							}
						}

					}
					System.out.println("遍历：");
				}
			}
		}
	}

	private int findCurrentGroupIndex() {
		// A single group is always index 0, whatever gameId holds.
		if (groupedRoles != null && groupedRoles.size() == 1) {

			return 0;
		}

		int groupIndex = -1;
		// With gameId 0 the result is -1 and no group is expanded or collapsed. gameId 7 with
		// groups of gid 3 and 7 gives 1.
		if (gameId != 0) {
			if (groupedRoles != null) {
				for (int i = 0, m = groupedRoles.size(); i < m; i++) {
					if (groupedRoles.get(i) != null
							&& groupedRoles.get(i).size() != 0) {
						if (gameId == groupedRoles.get(i).get(0).getGid()) {
							return i;
						}
					}
				}
			} else {
				return -1;
			}
		}
		return groupIndex;
	}

	// ----------Listener----------
	private OnClickListener reloadListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			fetchRoles();
		}
	};

	/**
	 * The adapter's selection callback is accepted here and ignored.
	 */
	@Override
	public void onRoleSelected(int size) {
	}
}
