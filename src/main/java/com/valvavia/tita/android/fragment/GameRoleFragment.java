/*
 * Keeps a fragment's selected game and game role in step with the application-wide state held by
 * MApplication, and shows the selected game's icon. initGameRole resolves the game from the stored
 * game id. It then either fetches the user's roles from the server through getGameRole or compares
 * the page's role with the global one. getGameRole falls back to getGames when the server answers
 * 408. setGame2Ui and the popup's item handler write the chosen game and role back to
 * MApplication, and each change of game or role is reported through OnGameRoleClickListener.
 * setGame2Ui dereferences the view fields, so they must be assigned before it runs with an
 * attached activity and a non-null game.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.ManagerGameRoleActivity;
import com.valvavia.tita.android.adapter.GameListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

public class GameRoleFragment extends Fragment {
    /**
     * Request code passed to startActivityForResult for ManagerGameRoleActivity; onActivityResult
     * matches it to reload the game and role.
     */
    protected final static int REQUEST_MANAGER_GAME_ROLE = 0x1102;

    protected MImageView gameIconView;
    protected TextView gameServerNameView;
    protected TextView gameRoleNameView;
    protected RelativeLayout gameContanerLayout;
    protected GameBean currentGame;
    /**
     * Role list for the current user; replaced by the global list in initGameRole or by the server
     * list in getGameRole, and searched by getGameRoleBean.
     */
    protected List<GameRoleBeanV2> gameRoles = new ArrayList<>();
    /**
     * Role chosen on this page; initGameRole compares it with MApplication's current role to
     * detect a change made elsewhere.
     */
    protected GameRoleBeanV2 gameRoleBean;
    /**
     * Decides whether setGame2Ui shows or hides gameContanerLayout; set by initGameRole and forced
     * to true when a game is picked from the popup.
     */
    public boolean isVisible = true;
    /**
     * Told whenever the displayed game or selected role changes; may be null, so every call site
     * checks it.
     */
    OnGameRoleClickListener mGameRoleClickListener;

    /**
     * 初始化当前游戏及游戏角色
     * @param visible 是否显示游戏信息布局
     */
    public void initGameRole(boolean visible) {
        // Stored before the activity check, so a later setGame2Ui call uses the new visibility
        // even when this call returns early.
        isVisible = visible;
        if (getActivity() == null) {
            return;
        }
        int mCurrentGameId;
        gameRoles = MApplication.getInstance().getGameRoles();//之前选择的角色
        mCurrentGameId = GameHelper.getGameId(getActivity());
        // The game is reloaded from GameManager only when none is held or the stored id differs.
        // For example, a held game 5 with stored id 7 loads game 7, while equal ids keep the
        // current object.
        if (currentGame == null || (currentGame != null && mCurrentGameId != currentGame.getGameId())) {
            currentGame = GameManager.getInstance().getGameById(mCurrentGameId);
        }
        //设置当前游戏
        setGame2Ui(currentGame);

        // With no roles cached globally they are fetched from the server; nothing happens while no
        // user is logged in.
        if (gameRoles == null || gameRoles.size() == 0) {//列表为空重新获取
            if (MApplication.getInstance().getUserV2() != null) {
                getGameRole(MApplication.getInstance().getUserV2().getQdId());
            }
        } else {
            GameRoleBeanV2 tempGameRole;
            // Prefer the global current role, and fall back to this page's role when none is
            // stored globally.
            if (MApplication.getInstance().getCurrentGameRoleValue() == null) {
                tempGameRole = gameRoleBean;
            } else {
                tempGameRole = MApplication.getInstance().getCurrentGameRoleValue();
            }
            // If either role is missing, the role list is fetched again so getGameRole can pick
            // and store one.
            if (gameRoleBean == null || tempGameRole == null) {//第一次进入空判断下（当前页面选择的角色和全局变量选择的角色）
                getGameRole(MApplication.getInstance().getUserV2().getQdId());
            } else {//不为空
                // Roles are compared by game id only, so two roles of the same game count as the
                // same choice and no notification is sent.
                if (tempGameRole.getGid() != gameRoleBean.getGid()) {//全局变量和当前页面选择了不同的角色 替换
                    if (null != mGameRoleClickListener) {
                        mGameRoleClickListener.onGameRoleClick();
                    }
                }
            }
        }
    }

    /**
     * 初始化当前游戏及游戏角色，并显示游戏信息布局
     */
    public void initGameRole() {
        this.initGameRole(true);
    }

    /**
     * 获取默认游戏信息
     */
    final void getGames() {
        // Runs only when no game is known; the first game in the server's list becomes current, is
        // shown and is reported to the listener.
        if (currentGame == null) {
            HessianApi.queryList(GameBean.class, -1, new HessianCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSucced(HessianResult result) {
                    if (result.getCode() == 200) {
                        System.out.println("获取游戏：" + result.getJsonString());
                        List list = result.getObjectList();
                        if (list != null && list.size() > 0) {
                            currentGame = (GameBean) list.get(0);
                            setGame2Ui(currentGame);
                            if (null != mGameRoleClickListener) {
                                mGameRoleClickListener.onGameRoleClick();
                            }
                        }
                    }
                    super.onSucced(result);
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                }
            });
        }
    }

    private void getGameRole(String qdId) {
        // A null id skips the request, leaving gameRoles and gameRoleBean unchanged.
        if (null != qdId) {
            HessianApi.queryGameRoles(CommonUtils2.getAppKey(getActivity()), qdId, new HessianCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSucced(HessianResult result) {
                    super.onSucced(result);
                    System.out.println("获取游戏角色：" + result.getJsonString());
                    if (result.getCode() == 200) {
                        gameRoles = result.getObjectList();
                        if (gameRoles != null && gameRoles.size() > 0) {
                            // Picks the role saved in preferences; getSavedRoleBean returns null
                            // when a saved id matches nothing, and then the first role is used
                            // instead.
                            gameRoleBean = getSavedRoleBean(gameRoles);
                            if (gameRoleBean == null)
                                gameRoleBean = gameRoles.get(0);
                            GameBean gBean = null;
                            if (gameRoleBean != null) {
                                gBean = new GameBean();
                                gBean.setGameId(gameRoleBean.getGid());
                                gBean.setGameIcon(gameRoleBean.getGid() + ".png");
                            }
                            // Checked before setCurrentGameRole below, so the listener fires only
                            // when no role was stored globally yet, and it runs while the global
                            // role is still null.
                            if (null != mGameRoleClickListener && MApplication.getInstance().getCurrentGameRoleValue() == null) {
                                mGameRoleClickListener.onGameRoleClick();
                            }
                            // Publishing the role and list globally lets a later initGameRole take
                            // the cached branch instead of fetching again.
                            MApplication.getInstance().setCurrentGameRole(gameRoleBean);
                            MApplication.getInstance().setGameRoles(gameRoles);
                        }
                    } else if (result.getCode() == 408) {// 加载游戏列表
                        getGames();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    t.printStackTrace();
                }

            });
        }
    }

    /**
     * 显示游戏信息
     *
     * @param gameBean 要显示的游戏
     */
    public void setGame2Ui(GameBean gameBean) {
        // Without an activity or a game nothing is drawn and global state is left untouched.
        if (getActivity() == null || gameBean == null)
            return;

        gameContanerLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        gameIconView.loadImageWithSizeAndCache(gameBean.getGameIcon(), "game", 100, 100, false);

        // The global game is replaced, and the listener told, only when none is stored or its id
        // differs from this game's, so showing the same game twice notifies only once.
        if (MApplication.getInstance().getCurrentGame() == null ||
                (MApplication.getInstance().getCurrentGame() != null && MApplication.getInstance().getCurrentGame().getGameId() != gameBean.getGameId())) {
            MApplication.getInstance().setCurrentGame(gameBean);
            if (null != mGameRoleClickListener) {
                mGameRoleClickListener.onGameRoleClick();
            }
        }
    }

    /**
     * 显示选择游戏的popupwindow
     *
     * @param anchor     popupwindow依附的view
     * @param gameBeans  游戏列表
     */
    public void showPopUpWindow(View anchor, final List<GameBean> gameBeans) {
        if (gameBeans == null || gameBeans.size() == 0)
            return;
        // With no global game yet, the first entry becomes current before the list is shown.
        if (MApplication.getInstance().getCurrentGame() == null) {
            MApplication.getInstance().setCurrentGame(gameBeans.get(0));
            setGame2Ui(MApplication.getInstance().getCurrentGame());
        }
        final PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        int width = CommonUtils2.dpToPx(getActivity(), 170f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Up to 6 games the popup wraps its content; with 7 or more its height is fixed at 300 dp
        // so the list scrolls.
        if (gameBeans != null && gameBeans.size() > 6) {
            height = CommonUtils2.dpToPx(getActivity(), 300f);
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_popup_left));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.popup_choose_game_role, null);
        popupWindow.setContentView(contentView);
        View footer = inflater.inflate(R.layout.view_game_role_list_foot, null);
        final ListView listView = (ListView) popupWindow.getContentView().findViewById(R.id.lv_game_role);
        // Added before setAdapter so the ListView wraps the adapter together with the footer row
        // that opens role management.
        listView.addFooterView(footer);
        listView.setAdapter(new GameListAdapter(getActivity(), gameBeans));
        popupWindow.showAsDropDown(anchor);
        footer.findViewById(R.id.manage_role_container).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissed before the management screen opens; its result arrives in
                // onActivityResult.
                popupWindow.dismiss();
                startActivityForResult(new Intent(getActivity(), ManagerGameRoleActivity.class), REQUEST_MANAGER_GAME_ROLE);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reads through the list's own adapter, which includes the footer row; for that
                // row getItem yields null, and the guard below ignores the tap.
                GameBean gameBean = (GameBean) listView.getAdapter().getItem(position);
                if (gameBean == null)
                    return;
                currentGame = gameBean;
                // Picking a game always reveals the game layout, even if initGameRole(false) hid
                // it.
                isVisible = true;
                setGame2Ui(currentGame);
                // The global role is updated only if the user has a role for this game; otherwise
                // the previous global role is kept while gameRoleBean becomes null.
                gameRoleBean = getGameRoleBean(currentGame.getGameId());
                if (gameRoleBean != null) {
                    MApplication.getInstance().setCurrentGameRole(gameRoleBean);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Linear search for the first role whose game id equals gid; a gid of 0, no list or no match
     * returns null.
     */
    final GameRoleBeanV2 getGameRoleBean(int gid) {
        if (gid == 0 || gameRoles == null)
            return null;
        int size = gameRoles.size();
        for (int i = 0; i < size; i++) {
            GameRoleBeanV2 tempBean = gameRoles.get(i);
            if (gid == tempBean.getGid())
                return tempBean;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so the role screen must return an Intent for the
        // reload to happen.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_MANAGER_GAME_ROLE:
                    // Reloads with visibility true, overriding any earlier initGameRole(false).
                    initGameRole();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only one listener is held, and a second call replaces the first.
     */
    protected void setOnGameRoleClickListener(OnGameRoleClickListener gameRoleClickListener) {
        mGameRoleClickListener = gameRoleClickListener;
    }

    public interface OnGameRoleClickListener {
        void onGameRoleClick();
    }


    /**
     * Chooses the role whose rid equals the id saved under user_game_id, skipping null entries.
     * When nothing is saved the first role is returned. When an id is saved but no role matches,
     * the result is null, which getGameRole turns into the first role. For example, a saved id
     * matching the third of four roles returns that role, and a saved id matching none returns
     * null.
     */
    final GameRoleBeanV2 getSavedRoleBean(List<GameRoleBeanV2> gameBeans) {
        if (gameBeans == null || gameBeans.size() == 0)
            return null;
        final String userGameId = PreferenceHelper.getInstance(getActivity()).getString("user_game_id");
        if (!TextUtils.isEmpty(userGameId))
            for (int i = 0; i < gameBeans.size(); i++) {
                GameRoleBeanV2 gameBean = gameBeans.get(i);
                if (gameBean != null && userGameId.equals(gameBeans.get(i).getRid()))
                    return gameBeans.get(i);
            }
        else
            return gameBeans.get(0);
        return null;
    }
}
