/*
 * Base activity for screens that show the current game and the user's roles for it. loadGameRoles
 * reads cached roles from MApplication, resolves the current game from GameHelper's id through
 * GameManager, and refreshes the game header. It then either fetches roles from the server or
 * compares the application's current role with selectedRole to fire gameChangedListener.
 * fetchRoles stores the fetched list in MApplication and roleList, then asks for game info if no
 * game is known. showGamePopup lists games in a dropdown whose picks go through updateGame, which
 * records the application's current game and notifies the listener on a change. updateGame
 * dereferences layoutContainer and gameIconView, which this class never assigns, so they must be
 * set before any call reaching it.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GameListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.AsyncTaskListener;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏选角色基类
 */
public class GameRoleActivity extends BaseActivity {

	/**
	 * Fired from updateGame when the application's current game changes, and from loadGameRoles
	 * when the current role's gid differs from selectedRole.
	 */
	public interface OnGameChangedListener {
		public void onChanged();
	}

	protected RelativeLayout layoutContainer;
	protected MImageView gameIconView;
	protected TextView tvGameName;
	protected TextView tvTitle;

	protected List<GameRoleBeanV2> roleList = new ArrayList<GameRoleBeanV2>();
	protected GameRoleBeanV2 selectedRole;

	protected GameBean currentGame;

	/**
	 * Request code matched in onActivityResult to trigger refresh.
	 */
	protected static final int ROLE_REQUEST_CODE = 4354;

	/**
	 * Read by updateGame to show or hide layoutContainer; overwritten by each loadGameRoles call.
	 */
	public boolean visible = true;

	OnGameChangedListener gameChangedListener;

	/**
	 * 加載遊戲角色
	 * 
	 * @param visible
	 *            游戏布局是否可见
	 */
	public void loadGameRoles(boolean visible) {
		this.visible=visible;
		roleList = MApplication.getInstance().getGameRoles();
		int gameId = GameHelper.getCurrentGameId(this);
		// The game is looked up again only when none is cached or the stored id differs. If the
		// lookup gives null, updateGame ignores it.
		if (currentGame == null
				|| (currentGame != null && gameId != currentGame.getGameId())) {
			currentGame = GameManager.getInstance().getGameById(gameId);
		}

		updateGame(currentGame);

		// With no cached roles, a fetch happens only when a user is logged in; otherwise nothing
		// further is done.
		if (roleList == null || roleList.size() == 0) {

			if (MApplication.getInstance().getUserV2() != null){
				fetchRoles(MApplication.getInstance().getUserV2().getQdId());
			}

		} else {
			// 角色列表有数据
			GameRoleBeanV2 currentRole = MApplication.getInstance()
					.getCurrentGameRoleValue() == null ? selectedRole
					: MApplication.getInstance().getCurrentGameRoleValue();
			// The application's current role takes precedence and selectedRole is the fallback.
			// The listener fires only when both are present and their gids differ; if either is
			// missing, the roles are fetched again when a user is present.
			if (selectedRole != null && currentRole != null) {
				// 角色数据改变
				if (currentRole.getGid() != selectedRole.getGid()) {
					if (gameChangedListener != null) {
						gameChangedListener.onChanged();
					}
				}
			} else {
				//当前游戏的默认角色为null,即没有绑定该游戏的角色
				if (MApplication.getInstance().getUserV2() != null){
					fetchRoles(MApplication.getInstance().getUserV2().getQdId());
				}
			}
		}
	}

	public void refresh() {
		loadGameRoles(true);
	}

	/**
	 * 获取游戏角色列表
	 * 
	 * @param qdId
	 */
	private void fetchRoles(String qdId) {

		// A null qdId sends no request.
		if (qdId != null) {
			HessianApi.getGameRoles(CommonUtils2.getToken(this), qdId,
					new AsyncTaskListener() {
						@Override
						public void onFinish(Object result) {
							if (!MApplication.getInstance().checkSession(
									GameRoleActivity.this, result,true)) {
								return;
							}
							// Any reply that is not an ArrayList, null included, goes to the
							// timeout handler. The cast is unchecked, so the elements are taken to
							// be GameRoleBeanV2.
							if (result instanceof ArrayList<?>) {
								ArrayList<GameRoleBeanV2> tempList = (ArrayList<GameRoleBeanV2>) result;

								MApplication.getInstance().setGameRoles(
										tempList);

								// roleList may be null here because loadGameRoles assigns it
								// straight from MApplication.getGameRoles().
								if (roleList == null) {
									roleList = new ArrayList<GameRoleBeanV2>();
								}
								roleList.clear();
								if (tempList != null) {
									roleList.addAll(tempList);
								}

								//取绑定的游戏
								requestGameInfo();

							} else {
								CommonUtils2.handTimeOut(GameRoleActivity.this);
							}
						}

						@Override
						public void onBegin() {

						}

					});
		}
	}

	/**
	 * 当前游戏为空时获取游戏信息
	 */
	private void requestGameInfo(){
		// Requested only while no game is cached in currentGame; updateGame below does not assign
		// that field.
		if (currentGame == null){
			HessianApi.getGameInfo(GameBean.class, -1, new AsyncTaskListener() {
				@Override
				public void onFinish(Object obj) {
					if(!MApplication.getInstance().checkSession(GameRoleActivity.this,obj, true)){
						return;
					}

					// The reply is cast to GameBean without a type check once it passes the
					// session check.
					if(obj!=null){
						GameBean gameBean = (GameBean)obj;
						if(gameBean!=null){
							updateGame(gameBean);
						}
					}
				}

				@Override
				public void onBegin() {

				}
			});
		}
	}

	/**
	 * 弹出游戏radio列表
	 * 
	 * @param view
	 */
	public void showGamePopup(View view, final List<GameBean> data) {


		// A null or empty list shows no popup.
		if (data == null || data.size() == 0) {
			return;
		}
		// Seeds the application's current game with the first entry when none is set yet.
		if (MApplication.getInstance().getCurrentGame() == null) {
			MApplication.getInstance().setCurrentGame(data.get(0));
			updateGame(MApplication.getInstance().getCurrentGame());
		}
		// 弹出游戏
		final PopupWindow popup = new PopupWindow(this);
		popup.setOutsideTouchable(true);

		popup.setFocusable(true);
		int width = CommonUtils2.dip2px(this, 170);

		// More than six games gives a fixed 300dp height so the list scrolls inside it; six or
		// fewer wrap their content.
		int height = data != null && data.size() > 6 ? CommonUtils2.dip2px(
				this, 300) : ViewGroup.LayoutParams.WRAP_CONTENT;

		popup.setWidth(width);
		popup.setHeight(height);
		popup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_popup_left));

		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.popup_choose_game_role, null);
		popup.setContentView(v);
		View footer = inflater.inflate(R.layout.view_game_role_list_foot, null);

		final ListView lv = (ListView) popup.getContentView().findViewById(
				R.id.lv_game_role);

		// The footer is added before setAdapter, as older ListView versions require. This makes
		// getAdapter return a HeaderViewListAdapter, which the item click handler unwraps.
		lv.addFooterView(footer);

		lv.setAdapter(new GameListAdapter(this, data));
		popup.showAsDropDown(view);
		footer.findViewById(R.id.manage_role_container).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(GameRoleActivity.this,
								GameRolesActivity.class));
						popup.dismiss();
					}
				});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no header view, position indexes the wrapped GameListAdapter directly.
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv
						.getAdapter();
				GameListAdapter adapter2 = ((GameListAdapter) adapter
						.getWrappedAdapter());
				GameBean gameBean = adapter2.getBean(position);
				// updateGame runs when no game is cached, when the bean is null (updateGame then
				// does nothing), or when the picked game id differs from the application's current
				// one.
				if (currentGame == null
						|| gameBean == null
						|| MApplication.getInstance().getCurrentGame()
								.getGameId() != gameBean.getGameId()) {
					updateGame(gameBean);
				}
				popup.dismiss();
			}
		});
	}

	/**
	 * Linear search returning the first role with the given gid; a gid of 0 or a null list returns
	 * null.
	 */
	private GameRoleBeanV2 findRoleByGid(int gid) {
		if (gid == 0 || roleList == null) {
			return null;
		}
		int size = roleList.size();
		for (int i = 0; i < size; i++) {
			GameRoleBeanV2 readRoleBean = roleList.get(i);
			if (gid == readRoleBean.getGid()) {
				return readRoleBean;
			}
		}
		return null;
	}

	/**
	 * 选择游戏角色
	 * 
	 * @param roles
	 */
	private GameRoleBeanV2 chooseDefaultRole(List<GameRoleBeanV2> roles) {
		// If the "user_game_id" preference is set, the role whose rid equals it is returned, or
		// null when none match rather than a fallback. Only an empty preference yields the first
		// role. For example, with rids "a", "b" and a stored "b", the second role is returned.
		if (roles == null || roles.size() == 0) {
			return null;
		}
		String rid = PreferenceHelper.getInstance(this).getString(
				"user_game_id");
		if (!TextUtils.isEmpty(rid)){
			for (int i = 0; i < roles.size(); i++) {
				if (roles.get(i)!=null&&rid.equals(roles.get(i).getRid())) {
					return roles.get(i);
				}
			}
			return null;
		}
		return roles.get(0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is ignored, and a null data intent skips the refresh even for
		// ROLE_REQUEST_CODE.
		if (data != null) {
			switch (requestCode) {
			case GameRoleActivity.ROLE_REQUEST_CODE:
				refresh();
				break;
			default:
				break;
			}
		}
	}

	protected void setGameChangedListener(OnGameChangedListener l) {
		this.gameChangedListener = l;
	}

	/**
	 * A null bean is ignored. Otherwise the header is shown or hidden per visible and the icon
	 * loads at 100x100. The application's current game is replaced, and the listener fired, only
	 * when it was unset or has a different id. The currentGame field is not changed here.
	 */
	public void updateGame(GameBean gameBean) {
		if (gameBean != null){
			layoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
			gameIconView.loadImageWithSizeAndCache(gameBean.getGameIcon(), "game", 100, 100, false);

			//根据游戏选择
			if (MApplication.getInstance().getCurrentGame() == null) {
				MApplication.getInstance().setCurrentGame(gameBean);
				if (gameChangedListener != null){
					gameChangedListener.onChanged();
				}
			}
			else if (MApplication.getInstance().getCurrentGame()
					.getGameId() != gameBean.getGameId()) {
				MApplication.getInstance().setCurrentGame(gameBean);
				if (gameChangedListener != null){
					gameChangedListener.onChanged();
				}
			}

		}
	}

}
