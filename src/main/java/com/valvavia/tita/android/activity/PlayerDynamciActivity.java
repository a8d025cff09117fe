/*
 * Shows a pull-to-refresh list of player posts whose header holds a grid of at most 12 players,
 * and a second, full-screen grid that pages through the same players. Both grid adapters are built
 * over the one players list, and checks made in either grid are merged into selectedUsers, whose
 * count of true entries drives the button labels. Startup and pull-refresh ask for the first
 * player page and a post page together. Pull-up asks for the next post page, while scrolling the
 * full grid near its end asks for the next player page. A follow label sends every checked user id
 * in one batch request, whose answer goes through the same handler as a first player page.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.DynamicListAdapter;
import com.valvavia.tita.android.adapter.PlayerGridAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.PlayerBean;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.widget.MGridView;
import com.valvavia.tita.android.widget.PageScrollListener;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Acts as its own click handler, grid selection listener and list pull listener, so all these
 * callbacks read and write the same fields below.
 */
public class PlayerDynamciActivity extends Activity implements
		View.OnClickListener, PlayerGridAdapter.PlayerGridListener,
		XListView.IXListViewListener {
	private XListView listView;
	private ErrorView errorView;
	private View headerView;
	private MGridView playersGrid;
	/**
	 * Feeds the header grid, which is only ever given the first 12 players of a first-page answer.
	 */
	private PlayerGridAdapter headGridAdapter;
	/**
	 * Feeds the full grid, and is replaced by a new instance each time the full grid is closed.
	 */
	private PlayerGridAdapter fillGridAdapter;
	private DynamicListAdapter dynamicAdapter;

	/**
	 * Holds the full grid; its visibility is kept opposite to listView's, and select-all checks it
	 * to decide which adapter to read.
	 */
	private RelativeLayout fillHeadLayout;
	private GridView fillGrid;

	private LinearLayout moreLayout;
	private LinearLayout moreFillLayout;
	private TextView attentionText;
	private TextView attentionFillText;

	/**
	 * Read from the intent with 0x1101 as the default; it picks the title, goes unchanged to the
	 * player requests and is mapped to 1 to 4 for the post request.
	 */
	private int playerType;

	private Button allCheckButton;

	private List<PlayerBean> players = new ArrayList<PlayerBean>();

	/**
	 * The first page is always fetched by loadPlayers, so the full grid's first load-more bumps
	 * this to 2; each player page asks for 28 players.
	 */
	private int gridPage = 1;
	private int gridPageSize = 28;

	private int page = 1; // 页数
	private int pageSize = 10; // 每页显示条数
	private List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
	/**
	 * Maps a user id to its checked flag; unchecked users can stay in it as false, so counts test
	 * each value rather than using size().
	 */
	HashMap<String, Boolean> selectedUsers = new HashMap<String, Boolean>();
	/**
	 * Used when no current game is set; initViews overwrites it.
	 */
	private int gameId = 13;
	/**
	 * When true, the next first-page answer passes false as the header adapter's second argument
	 * and pushes the whole players list into the full grid, then clears this flag.
	 */
	boolean pendingFillSync;
	/**
	 * Set by pull-refresh and cleared by load-more; decides whether a post answer replaces or
	 * appends.
	 */
	private boolean isRefreshing;
	private boolean isGridRefreshing;
	/**
	 * Blocks overlapping full-grid page requests: set before the request, cleared on either
	 * answer.
	 */
	private boolean isGridLoading;
	/**
	 * Copy of isRefreshing taken when a first player page is asked for, so only a refresh answer
	 * clears the players list.
	 */
	private boolean isPlayersRefreshing;
	private List<TopicBean> topicList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payer_dynamic);
		// Must run before the loads, since their answers write into the adapters and views looked
		// up here.
		initViews();
		CommonUtils2.initActivity(this);
		loadPlayers();
		// The players' posts are asked for at once too: until they answer, the list that holds the
		// players grid stays behind its empty view, and it can't be pulled from there.
		loadDynamics();
	}

	private void initViews() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("附近的玩家");

		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		allCheckButton = (Button) findViewById(R.id.btn_ahead);
		allCheckButton.setText(getString(R.string.all_no_check));
		allCheckButton.setOnClickListener(this);
		allCheckButton.setVisibility(View.VISIBLE);

		listView = (XListView) findViewById(R.id.lv_dynamic);

		// 设置空view
		errorView = (ErrorView) findViewById(R.id.error_view);
		listView.setEmptyView(errorView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// 设置HeadView
		headerView = LayoutInflater.from(this).inflate(
				R.layout.view_player_head, null);

		playersGrid = (MGridView) headerView.findViewById(R.id.gv_players);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);

		// Both adapters are given the same players list, so a change made through one shows in the
		// other after a notify.
		headGridAdapter = new PlayerGridAdapter(this, players, this);
		playersGrid.setAdapter(headGridAdapter);

		topicList = GameHelper.getTopics(this);
		dynamicAdapter = new DynamicListAdapter(this, dynamics, topicList);
		listView.setAdapter(dynamicAdapter);

		View moreView = findViewById(R.id.layout_more);
		moreView.setOnClickListener(this);

		attentionText = (TextView) findViewById(R.id.tv_attention);
		attentionText.setOnClickListener(this);

		// The same view that got the click listener above, kept so showDynamics can show or hide
		// it.
		moreLayout = (LinearLayout) findViewById(R.id.layout_more);
		// 填充视图
		fillGrid = (GridView) findViewById(R.id.gv_players_fill);
		fillGridAdapter = new PlayerGridAdapter(this, players, this);
		fillGrid.setAdapter(fillGridAdapter);
		fillHeadLayout = (RelativeLayout) findViewById(R.id.layout_head_grid_fill);

		moreFillLayout = (LinearLayout) findViewById(R.id.layout_more_fill);
		moreFillLayout.setOnClickListener(this);

		attentionFillText = (TextView) findViewById(R.id.tv_attention_fill);
		attentionFillText.setOnClickListener(this);

		// Only the full grid pages by scrolling; the header grid is filled from first pages alone.
		PageScrollListener listener = new PageScrollListener(scrollCallback);
		fillGrid.setOnScrollListener(listener);

		// An unknown value keeps the title set above and maps to post filter 0 in loadDynamics.
		playerType = getIntent().getIntExtra("PlayerType", 0x1101);
		switch (playerType) {
		case 0x1101:
			tv_title.setText(getString(R.string.ouyu));
			break;
		case 0x1102:
			tv_title.setText(getString(R.string.goddess));
			break;
		case 0x1103:
			tv_title.setText(getString(R.string.popular_players));
			break;
		case 0x1104:
			tv_title.setText(getString(R.string.same_game_user));
			break;
		default:
			break;
		}

		GameBean game = MApplication.getInstance().getCurrentGame();
		// Read once, so a game change after creation is not picked up by this screen.
		gameId = game == null ? 13 : game.getGameId();
	}

	/**
	 * 玩家列表
	 */
	private void loadPlayers() {
		// Returns without a message when offline; loadDynamics, called alongside, shows the toast.
		if (!CommonUtils2.isNetworkAvailable(this)) {
			return;
		}
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			isPlayersRefreshing = isRefreshing;
			// Always asks for page 1; later pages come only through loadGridPlayers.
			HessianApi.getPlayers(CommonUtils2.getToken(this),
					user.getQdId(), 1, gridPageSize, gameId, playerType,
					new HessianCallback() {
						@SuppressWarnings("unchecked")
						@Override
						public void OnHessianCallBack(Object bean) {
							// A null answer leaves isPlayersRefreshing set, so the next first-page
							// answer still clears the list.
							if (bean == null)
								return;

							if (bean instanceof List<?>) {
								showGridPlayers((List<PlayerBean>) bean);
							}
						}

						@Override
						public void OnHessianErrorCallBack(String errStr) {
							// With the flag cleared, a later answer appends instead of replacing.
							isPlayersRefreshing = false;
							Toast.makeText(PlayerDynamciActivity.this, errStr,
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void loadGridPlayers() {
		if (!CommonUtils2.isNetworkAvailable(this)) {
			return;
		}
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			// onGridLoadMore ignores scroll events while this is set.
			isGridLoading = true;
			HessianApi.getPlayers(CommonUtils2.getToken(this),
					user.getQdId(), gridPage, gridPageSize, gameId, playerType,
					new HessianCallback() {
						@SuppressWarnings("unchecked")
						@Override
						public void OnHessianCallBack(Object bean) {
							isGridLoading = false;
							if (bean == null)
								return;

							if (bean instanceof List<?>) {
								showFillPlayers((List<PlayerBean>) bean);
							}
						}

						@Override
						public void OnHessianErrorCallBack(String errStr) {
							isGridLoading = false;
							// Gives the failed page back so the next scroll asks for it again:
							// page 3 failing drops to 2, and the next scroll asks for 3; page 1 is
							// the floor.
							if (gridPage > 1) {
								gridPage--;
							}
							Toast.makeText(PlayerDynamciActivity.this, errStr,
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void showGridPlayers(List<PlayerBean> gridPlayers) {
		if (gridPlayers != null) {
			if (isPlayersRefreshing) {
				players.clear();
				isPlayersRefreshing = false;
			}
			players.addAll(gridPlayers);

			List<PlayerBean> headPlayers = new ArrayList<PlayerBean>();
			// The header shows at most 12 players of this page: a 28-player page gives 12, a
			// 5-player page gives all 5.
			int size = gridPlayers.size() >= 12 ? 12 : gridPlayers.size();
			for (int i = 0; i < size; i++) {
				headPlayers.add(gridPlayers.get(i));
			}
			// The header adapter's selection is read back after the update and merged in, so its
			// checks are counted in the labels.
			headGridAdapter.updatePlayers(headPlayers, !pendingFillSync);
			selectedUsers.putAll(headGridAdapter.getSelectedMap());
			updateCheckState();

			// The full grid is handed the merged map so both grids show the same checks.
			fillGridAdapter.setSelectedMap(selectedUsers);
			if (pendingFillSync) {
				fillGridAdapter.setPlayers(players);
				pendingFillSync = false;
			}
		}
	}

	final void showFillPlayers(List<PlayerBean> plys) {
		if (plys != null) {
			if (isGridRefreshing) {
				players.clear();
			}
			players.addAll(plys);
			// Passes the whole accumulated list, not only this page, so new players follow the
			// earlier ones.
			fillGridAdapter.setPlayers(players);
			updateCheckState();
		}
	}

	final void onRefreshDone() {
		if (listView != null) {
			// Both stops are called because this one method ends either a pull-refresh or a
			// load-more.
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime("刷新成功");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_more:
			// Notified first so the full grid shows players added while it was hidden.
			fillGridAdapter.notifyDataSetChanged();
			fillHeadLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			break;
		case R.id.tv_attention:
		case R.id.tv_attention_fill:
			String operate = ((TextView) v).getText().toString();
			boolean attention = true;

			if (operate.equals(getString(R.string.onekey_attention))) {
				attention = true;
			}

			// Takes only ids whose flag is true.
			List<String> attentionUsers = new ArrayList<String>();
			Set<Entry<String, Boolean>> entrys = selectedUsers.entrySet();
			for (Entry<String, Boolean> e : entrys) {
				String uId = e.getKey();
				if (e.getValue().booleanValue()) {
					attentionUsers.add(uId);
				}
			}
			// The break leaves the switch, so nothing is sent when no one is checked.
			if (attentionUsers.size() == 0) {
				Toast.makeText(this, "您还没有选择用户啊", Toast.LENGTH_SHORT).show();
				break;
			}
			String[] foucsIds = new String[attentionUsers.size()];
			for (int i = 0; i < foucsIds.length; i++) {
				foucsIds[i] = attentionUsers.get(i);
			}
			batchAttention(foucsIds);
			break;
		case R.id.btn_ahead:
			// The label is the state: when it reads all_check this press checks everyone,
			// otherwise it clears every selection in both grids.
			if (allCheckButton.getText().toString()
					.equals(getString(R.string.all_check))) {
				allCheckButton.setText(R.string.all_no_check);
				headGridAdapter.setAllChecked(true);
				// The header is always fully checked, but the full grid only when it is on screen;
				// with the list showing, just the header's players are added to the map.
				if (fillHeadLayout.getVisibility() == View.VISIBLE) {
					fillGridAdapter.setAllChecked(true);
					selectedUsers.putAll(fillGridAdapter.getSelectedMap());
				} else {
					selectedUsers.putAll(headGridAdapter.getSelectedMap());
				}
			} else {
				allCheckButton.setText(R.string.all_check);
				selectedUsers.clear();
				fillGridAdapter.setAllChecked(false);
				headGridAdapter.setAllChecked(false);
			}
			// The label is rewritten from the count, so when no player is loaded it goes back to
			// all_check.
			updateCheckState();
			break;
		case R.id.layout_more_fill:
			fillHeadLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			fillGrid.requestFocus();
			// A new adapter holding the current selection is built here, so the full grid reopens
			// from it.
			fillGridAdapter = new PlayerGridAdapter(this, players, this);
			fillGridAdapter.setSelectedMap(selectedUsers);
			fillGrid.setAdapter(fillGridAdapter);
			headGridAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	final void showDynamics(List<DynamicBean2> myDynamics) {
		if (myDynamics != null) {
			// 显示更多动态按钮

			if (isRefreshing) {
				// Cleared only for a refresh answer; a load-more answer is appended after what is
				// shown.
				dynamics.clear();
			}
			dynamics.addAll(myDynamics);

			dynamicAdapter.setDynamics(dynamics);
			// Uses the player count at the time posts arrive: 28 players show both more buttons, 5
			// hide them, and a later player answer does not change this.
			int playerCount = players.size();
			moreLayout.setVisibility(playerCount > 12 ? View.VISIBLE
					: View.GONE);
			moreFillLayout
					.setVisibility(playerCount > 12 ? View.VISIBLE : View.GONE);

			// With no posts at all, the full grid takes the list's place so players can still be
			// picked.
			if (dynamics.size() == 0) {
				fillHeadLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				fillHeadLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void loadDynamics() {
		if (!CommonUtils2.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_disable),
					Toast.LENGTH_SHORT).show();
			return;
		}

		int dynamicCount = dynamics.size();
		String lastTimeStamp = null;
		if (!isRefreshing) {
			// 得到当前第一条数据的时间戳
			if (dynamicCount > 0) {
				lastTimeStamp = dynamics.get(0).getRelease_date();
				// If the first post's date equals this fixed text and a second post exists, the
				// second post's date is sent instead; with one post the first date is kept.
				if (lastTimeStamp.equals("1分钟前") && dynamicCount > 1) {
					lastTimeStamp = dynamics.get(1).getRelease_date();
				}
			}
		}
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null && !TextUtils.isEmpty(user.getQdId())) {
			int playType = 0;
			// Maps the player type to the post filter: 0x1101 gives 1, 0x1102 gives 2, 0x1103
			// gives 3, 0x1104 gives 4, anything else 0.
			switch (playerType) {
			case 0x1101:
				playType = 1;
				break;
			case 0x1102:
				playType = 2;
				break;
			case 0x1103:
				playType = 3;
				break;
			case 0x1104:
				playType = 4;
				break;
			}

			// Every answer goes to requestCallback, which appends or replaces according to
			// isRefreshing when the answer arrives.
			HessianApi.getDynamics(CommonUtils2.getToken(this),
					user.getQdId(), page, pageSize, null, lastTimeStamp,
					playType, gameId, requestCallback);
		}
	}

	PageScrollListener.ScrollCallback scrollCallback = new PageScrollListener.ScrollCallback() {

		@Override
		public void onScrollUpdate(int firstVisibleItem, int visibleItemCount,
				int totalItem) {
			// Fires when exactly one item is left below the visible ones: with 28 items, first
			// visible 20 and 7 visible, 27 equals 27 and the next page is asked for; repeats at
			// that spot are dropped by isGridLoading.
			if (totalItem - 1 == firstVisibleItem + visibleItemCount) {
				onGridLoadMore();
			}
		}

		@Override
		public void onScrollStateChanged(int fvi, int vic, int ti,
				int scrollState) {
		}
	};

	@Override
	public void onLoadMore() {
		// The page is bumped before the request; requestCallback gives it back if the request
		// fails.
		page++;
		isRefreshing = false;
		loadDynamics();
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Resetting gridPage makes the full grid's next scroll ask for page 2 again, after the
		// page 1 that loadPlayers fetches.
		gridPage = 1;
		isRefreshing = true;
		loadPlayers();
		loadDynamics();
	}

	public void onGridLoadMore() {
		if (isGridLoading) {
			return;
		}
		gridPage++;
		// Full-grid pages are appended to the players already loaded.
		isGridRefreshing = false;
		loadGridPlayers();
	}

	@Override
	public void onPlayerClick(PlayerGridAdapter adapter) {
		System.out.println("onplaer click");
		// The clicked grid's map is merged in, then both adapters get the merged map so a check
		// made in one grid shows in the other.
		selectedUsers.putAll(adapter.getSelectedMap());
		headGridAdapter.setSelectedMap(selectedUsers);
		fillGridAdapter.setSelectedMap(selectedUsers);
		int selectedUserCount = 0;
		Set<Entry<String, Boolean>> entrys = selectedUsers.entrySet();
		for (Entry<String, Boolean> e : entrys) {
			String uId = e.getKey();
			if (e.getValue().booleanValue()) {
				selectedUserCount++;
			}
		}
		updateCheckState();
	}

	HessianCallback requestCallback = new HessianCallback() {

		@Override
		public void OnHessianCallBack(Object bean) {
			// 更新动态&&设置按钮
			if (bean instanceof List<?>) {
				List<DynamicBean2> dynamicList = (List<DynamicBean2>) bean;
				showDynamics(dynamicList);
			}
			onRefreshDone();
		}

		@Override
		public void OnHessianErrorCallBack(String errStr) {
			// A failed load-more gives its page back, so the next one asks for it again.
			if (!isRefreshing && page > 1) {
				page--;
			}
			onRefreshDone();
		}
	};

	private void batchAttention(String[] users) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null && !TextUtils.isEmpty(user.getQdId())) {
			// A non-null answer is cast to a player list and handed to showGridPlayers, which
			// appends it unless a player refresh is pending.
			HessianApi.batchAttention(user.getQdId(), CommonUtils2.getToken(this),
					users, "batchAtten", new HessianCallback() {

						@SuppressWarnings("unchecked")
						@Override
						public void OnHessianCallBack(Object bean) {
							if (bean != null) {
								List<PlayerBean> players = (List<PlayerBean>) bean;

								showGridPlayers(players);
							}
						}

						@Override
						public void OnHessianErrorCallBack(String errStr) {
							Toast.makeText(PlayerDynamciActivity.this, errStr,
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	private void updateCheckState() {
		int selectedUserCount = 0;
		Set<Entry<String, Boolean>> entrys = selectedUsers.entrySet();
		for (Entry<String, Boolean> e : entrys) {
			String uId = e.getKey();
			if (e.getValue().booleanValue()) {
				selectedUserCount++;
			}
		}
		// With 3 true entries and 2 false ones, both follow labels read the follow text plus （3）
		// and the button reads all_no_check; with 0 true entries they show the plain texts and
		// all_check.
		if (selectedUserCount == 0) {
			allCheckButton.setText(getString(R.string.all_check));
			attentionText.setText(getString(R.string.attention));
			attentionFillText.setText(getString(R.string.attention));
		} else {
			allCheckButton.setText(getString(R.string.all_no_check));
			attentionText.setText(getString(R.string.attention) + "（"
					+ selectedUserCount + "）");
			attentionFillText.setText(getString(R.string.attention) + "（"
					+ selectedUserCount + "）");
		}
	}
}
