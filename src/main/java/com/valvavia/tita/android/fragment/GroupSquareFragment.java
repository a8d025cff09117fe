/*
 * Shows a paged list of groups fetched through HessianApi in one of three modes picked by
 * groupListType: a game-filtered search (the default), hot groups or groups in the user's city.
 * onRefresh and its overloads reset paging so the next result replaces the list, and onLoadMore
 * moves to the next page so results are appended. Every request callback passes its list to
 * updata, which edits mGroupList (the same list the adapter shows), and then calls stopOnLoad to
 * end the pull indicators. A reload can come from a pull, an ACTION_REFRESH_GROUP broadcast, a tap
 * on the empty-state view, the filter dialog or setGameRole. Tapping a group opens the chat if the
 * user is a member, otherwise the group details.
 */
package com.valvavia.tita.android.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.GroupSearchActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.adapter.ChoiceListAdapter;
import com.valvavia.tita.android.adapter.GroupListAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.listview.XListView.IXListViewListener;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.activity.GroupDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupSquareFragment extends Fragment implements OnClickListener, IXListViewListener {

    private static final String TAG = "GroupSquareFragment";
    private XListView groupListView;
    GroupListAdapter groupAdapter;
    ErrorView mErrorView;
    private ImageView mSearchBtn;
    private Button mFilterButton;
    EditText searchText;
    /**
     * Used both as the page size sent with each request and as the footer threshold: with fewer
     * than 10 rows the load-more footer is hidden.
     */
    private final int pageSize = 10;
    List<GroupBeanV2> mGroupList = new ArrayList<GroupBeanV2>();
    private Handler mHandler = new Handler();
    /**
     * One-based page index shared by all three request paths; load more increments it before the
     * request is sent.
     */
    int pageNum = 1;
    /**
     * True means the next successful result replaces mGroupList, false means it is appended; the
     * onRefresh variants set it to true and onLoadMore sets it to false.
     */
    boolean mRefresh = true;
    String mRankType = "1";
    /**
     * When true, a load more only stops the indicators and sends no request.
     */
    boolean mLastPage = false;
    /**
     * Taken from the "GameBean" argument or from setGameRole; the search path sends its game id,
     * or -1 when it is null, and the filter dialog ignores a choice while it is null.
     */
    GameBean mGame;
    public static final String ACTION_REFRESH_GROUP = "action_refresh_group";
    private GroupFreshReceiver mGroupFreshReceiver;
    /**
     * Points at this fragment from onActivityCreated until onDestroy, and is null outside that
     * span.
     */
    public static GroupSquareFragment instance = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_square, container, false);
        // mGroupFreshReceiver already exists here because onCreate runs before onCreateView; it is
        // unregistered in onDestroyView, so refresh broadcasts are only handled while the view
        // exists.
        getActivity().registerReceiver(mGroupFreshReceiver, new IntentFilter(ACTION_REFRESH_GROUP));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupFreshReceiver = new GroupFreshReceiver();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mGame = (GameBean) getArguments().getSerializable("GameBean");
        }

        instance = this;

        // Stops setup if the fragment is no longer attached, since the view lookups below need
        // getView().
        if (!isAdded()) {
            return;
        }

        groupListView = (XListView) getView().findViewById(R.id.group_square_list);
        mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
        mSearchBtn = (ImageView) getView().findViewById(R.id.iv_search);
        mSearchBtn.setOnClickListener(this);

        searchText = (EditText) getView().findViewById(R.id.group_square_search);
        mFilterButton = (Button) getView().findViewById(R.id.btn_group_filter);
        mFilterButton.setOnClickListener(this);

        groupListView.setXListViewListener(this);
        groupListView.setPullLoadEnable(true);
        groupListView.setPullRefreshEnable(true);
        groupListView.stopRefresh();
        // On first creation mGroupList is empty, so the footer starts hidden until a full page
        // arrives.
        groupListView.setFootVisible(mGroupList.size() < pageSize ? View.GONE : View.VISIBLE);
        // Pauses image loading while the list is scrolled or flung, which keeps scrolling smooth.
        PauseOnScrollListener Listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
        groupListView.setOnScrollListener(Listener);

        // The adapter gets the same list instance that updata clears and fills.
        groupAdapter = new GroupListAdapter(getActivity(), mGroupList);

        groupListView.setAdapter(groupAdapter);
        // The ErrorView is shown whenever the adapter is empty, and tapping it reloads at once
        // through onRefresh(true).
        groupListView.setEmptyView(mErrorView);

        // The keyboard search action opens the search screen for non-empty trimmed text and shows
        // a toast otherwise; either way it returns true to consume the action, while other actions
        // return false and keep their default handling.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWords = searchText.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWords)) {
                        hideSoftInput();
                        toSearchResult(keyWords);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.input_search_content), Toast.LENGTH_SHORT).show();
                    }
                    result = true;
                }
                return result;
            }
        });
        mErrorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh(true);
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        groupListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the ListView's own adapter by position, and a null item is
                // ignored.
                GroupBeanV2 bean = (GroupBeanV2) parent.getAdapter().getItem(position);
                if (bean != null) {
                    // Members go straight to the group chat (chatType 2, keyed by the group
                    // account); non-members get the details screen with the whole bean.
                    if (bean.isMember()) {
                        Intent serviceIntent = new Intent(getActivity(), ChatActivity.class);
                        // it is group chat
                        serviceIntent.putExtra("chatType", 2);
                        serviceIntent.putExtra("groupId", bean.getGroupAccount());
                        serviceIntent.putExtra("groupName", bean.getName());
                        serviceIntent.putExtra("groupType", "1");
                        serviceIntent.putExtra("groupStid", bean.getGroupId());
                        getActivity().startActivity(serviceIntent);
                    } else {
                        Intent data = new Intent(getActivity(), GroupDetailsActivity.class);
                        data.putExtra("group", bean);
                        data.putExtra("groupId", bean.getGroupAccount());
                        data.putExtra("groupType", "1");
                        data.putExtra("groupStid", bean.getGroupId());
                        getActivity().startActivity(data);
                    }
                }
            }
        });

        // The first load goes through the delayed onRefresh, so the request starts about one
        // second after setup.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * A null list leaves the rows and the adapter untouched. Example: a refresh returns 10 groups,
     * so the list is cleared and holds 10 and the footer shows; a later load more returns 4, so
     * the list grows to 14. groupListType is handed to the adapter along with the rows.
     */
    final void updata(List<GroupBeanV2> groupList) {
        if (groupList != null) {
            if (mRefresh) {
                mGroupList.clear();
            }
            mGroupList.addAll(groupList);
            if (groupListView != null) {
                groupListView.setFootVisible(mGroupList.size() < pageSize ? View.GONE : View.VISIBLE);
            }

            if (groupAdapter != null) {
                groupAdapter.setData(mGroupList, groupListType);
            }
        }
    }

    /**
     * Runs the default search request for one page. The error view shows its loading state only
     * while the list is empty, so a load more over existing rows stays quiet. loading adds a
     * blocking loading dialog.
     */
    final void searchGroup(String keyword, int gameId, final String rank, int page, final boolean loading) {
        if ((mGroupList == null || mGroupList.size() == 0) && isAdded()) {
            mErrorView.startLoad(getString(R.string.loading));
        }

        // When offline, a load more gives back its page: onLoadMore moved pageNum from 1 to 2, and
        // this returns it to 1 so the next attempt asks for page 2 again.
        if (!CommonUtils2.isNetworkAvailable(getActivity())) {
            if (isAdded()) {
                mErrorView.endLoad(getString(R.string.click_retry));
                Toast.makeText(getActivity(), getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
            }
            if (!mRefresh) {
                pageNum--;
            }
            stopOnLoad();
        } else {
            UserBeanV2 user = MApplication.getInstance().getUserV2();
            // With no signed-in user, control goes to the activity's phone check and no request is
            // sent.
            if (user == null) {
                toLogin();
                return;
            }

            if (loading && getActivity() != null) {
                CommonUtils2.showLoading(getActivity());
            }

            HessianApi.searchGroups(CommonUtils2.getToken(getActivity()),
                    user.getQdId(), gameId, keyword, page, pageSize, new HessianCallback() {

                        @Override
                        public void onSucced(HessianResult result) {
                            super.onSucced(result);
                            // 200 is the only code treated as success; other codes never touch
                            // mGroupList.
                            if (result.getCode() == 200) {
                                List<GroupBeanV2> list = result.getObjectList();
                                updata(list);
                                if (isAdded()) {
                                    mErrorView.endLoad(true);
                                }
                            } else {
                                // On code 408 the fixed text is set first; if this is also a
                                // refresh, the branch below replaces it with the server message.
                                if (result.getCode() == 408 && isAdded()) {
                                    mErrorView.endLoad("暂无留言通知哇");
                                }
                                // Only a failed refresh hands the adapter an empty list; a failed
                                // load more keeps the rows already shown.
                                if (isAdded() && mRefresh) {
                                    groupAdapter.setList(new ArrayList<GroupBeanV2>());
                                    mErrorView.endLoad(result.getMessage());
                                }
                            }
                            // Runs for every server reply, so the pull indicators and the loading
                            // dialog are closed whether or not the call succeeded.
                            stopOnLoad();
                            CommonUtils2.dismissLoading();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            super.onFailure(t);
                            stopOnLoad();
                            CommonUtils2.dismissLoading();
                        }

                    });
        }
    }

    /**
     * Checked by every refresh and load more to choose the request: 3 loads local groups, 2 loads
     * hot groups on pull refresh and load more, any other value searches.
     */
    int groupListType = 1;

    // 获取热门群组列表
    final void getHotGroupList() {
        // Without a signed-in user nothing is requested. Otherwise the loading dialog is shown
        // whenever an activity is attached, and the game comes from the application's current game
        // rather than mGame, with -1 when there is none.
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user != null) {
            if (getActivity() != null) {
                CommonUtils2.showLoading(getActivity());
            }
            GameBean game = MApplication.getInstance().getCurrentGame();
            HessianApi.getGroupList(CommonUtils2.getToken(getActivity()), user.getQdId(), game == null ? -1 : game.getGameId(), pageNum, pageSize, new HessianCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSucced(HessianResult result) {
                    super.onSucced(result);
                    // A non-200 code leaves the list as it is and shows no message.
                    if (result.getCode() == 200) {
                        List<GroupBeanV2> list = result.getObjectList();
                        updata(list);
                    }
                    stopOnLoad();
                    CommonUtils2.dismissLoading();
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    stopOnLoad();
                    CommonUtils2.dismissLoading();
                }
            });

        }
    }

    // 获取本地群组
    final void getlocalGroupList(final boolean loading) {
        // Needs the last known location and sends its city name; the loading dialog appears only
        // when loading is true and no request is sent without a signed-in user.
        BDLocation location = MApplication.getInstance().getLastLocation();
        if (location != null) {
            String cityCode = location.getCityCode();
            String cityName = location.getCity();
            if (loading && getActivity() != null) {
                CommonUtils2.showLoading(getActivity());
            }

            UserBeanV2 user = MApplication.getInstance().getUserV2();
            if (user != null) {
                GameBean game = MApplication.getInstance().getCurrentGame();
                HessianApi.getCityGroupList(CommonUtils2.getToken(getActivity()), user.getQdId(), game == null ? -1 : game.getGameId(), cityName, pageNum, pageSize, new HessianCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSucced(HessianResult result) {
                        super.onSucced(result);
                        CommonUtils2.dismissLoading();
                        if (result.getCode() == 200) {
                            List<GroupBeanV2> list = result.getObjectList();
                            updata(list);
                        } else {
                            // Handles non-200 codes the same way as the search path: fixed text
                            // for 408, and on a refresh an empty adapter and the server message.
                            if (result.getCode() == 408 && isAdded()) {
                                mErrorView.endLoad("暂无留言通知哇");
                            }
                            if (isAdded() && mRefresh) {
                                groupAdapter.setList(new ArrayList<GroupBeanV2>());
                                mErrorView.endLoad(result.getMessage());
                            }
                        }
                        stopOnLoad();
                        CommonUtils2.dismissLoading();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        stopOnLoad();
                        CommonUtils2.dismissLoading();
                        t.printStackTrace();
                    }
                });
            }
        } else {
            // Without a location the indicators are still stopped, so a pull does not keep
            // spinning.
            stopOnLoad();
        }
    }

    /**
     * go to login
     */
    private void toLogin() {
        ((MainActivity) getActivity()).checkPhone();
    }

    @Override
    public void onRefresh() {
        // Resets to a first-page replace before choosing the request path by groupListType.
        mRefresh = true;
        pageNum = 1;
        mRankType = "1";
        // The request starts after a 1000 ms delay on the main-thread handler.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (groupListType == 3) {
                    getlocalGroupList(false);
                } else if (groupListType == 2) {
                    getHotGroupList();
                } else {
                    searchGroup(null, mGame == null ? -1 : mGame.getGameId(), mRankType,
                            pageNum, false);
                }
            }
        }, 1000);

    }

    /**
     * Same reset and dispatch as onRefresh() but runs at once; the argument only selects this
     * overload. The receiver and the error view tap use it.
     */
    final void onRefresh(boolean test) {
        mRefresh = true;
        pageNum = 1;
        mRankType = "1";
        if (groupListType == 3) {
            getlocalGroupList(false);
        } else if (groupListType == 2) {
            getHotGroupList();
        } else {
            searchGroup(null, mGame == null ? -1 : mGame.getGameId(), mRankType,
                    pageNum, false);
        }
    }

    /**
     * showLoading applies only to the search path; the local path never shows the dialog, the hot
     * path always does.
     */
    private void onRefresh(boolean test, boolean showLoading) {
        mRefresh = true;
        pageNum = 1;
        mRankType = "1";
        if (groupListType == 3) {
            getlocalGroupList(false);
        } else if (groupListType == 2) {
            getHotGroupList();
        } else {
            searchGroup(null, mGame == null ? -1 : mGame.getGameId(), mRankType,
                    pageNum, showLoading);
        }
    }

    @Override
    public void onLoadMore() {
        // After the same 1000 ms delay, moves to the next page in append mode and reuses the
        // current groupListType path.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mLastPage) {
                    stopOnLoad();
                } else {
                    mRefresh = false;
                    pageNum++;

                    if (groupListType == 3) {
                        getlocalGroupList(false);
                    } else if (groupListType == 2) {
                        getHotGroupList();
                    } else {
                        searchGroup(null, mGame == null ? -1 : mGame.getGameId(), mRankType,
                                pageNum, false);
                    }
                }
            }
        }, 1000);

    }

    /**
     * Ends both the pull-to-refresh header and the load-more footer and sets the header's time
     * label to a fixed text. The null check covers callbacks that arrive before the list view has
     * been looked up.
     */
    final void stopOnLoad() {
        if (groupListView != null) {
            groupListView.stopRefresh();
            groupListView.stopLoadMore();
            groupListView.setRefreshTime("刷新成功");
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        CommonUtils2.hideKeyboard(getActivity(), searchText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_group_filter:
                MobclickAgent.onEvent(getActivity(), "group_filter_id");
                showGroupFilterDialog();
                break;
            case R.id.iv_search:
                // Switches the mode back to search before the text is checked, so the next refresh
                // or load more uses the search path even when the text was empty.
                groupListType = 1;
                MobclickAgent.onEvent(getActivity(), "group_search_id");
                String keyWords = searchText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWords)) {
                    hideSoftInput();
                    toSearchResult(keyWords);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.input_search_content), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens GroupSearchActivity with the keywords in the "KeyWords" extra; this fragment's list is
     * left unchanged.
     */
    final void toSearchResult(String keyWords) {
        Intent data = new Intent(getActivity(), GroupSearchActivity.class);
        data.putExtra("KeyWords", keyWords);
        startActivity(data);
    }

    /**
     * Offers two choices, hot and local. The custom content is set after show() because
     * AlertDialog installs its own content when it is first shown, which would replace content set
     * earlier.
     */
    public void showGroupFilterDialog() {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.hot));
        list.add(getString(R.string.local));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_choose_emotional_dialog);
        ListView listView = (ListView) window.findViewById(R.id.lv_choose_emotional);
        ChoiceListAdapter adapter = new ChoiceListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The dialog always closes, but the choice only has an effect when a game is set.
                if (mGame != null) {
                    String str = (String) parent.getAdapter().getItem(position);
                    pageNum = 1;
                    // The tapped label is compared with the hot string, and any other label
                    // selects the local mode.
                    if (str.equals(getString(R.string.hot))) {
                        groupListType = 2;
                        mRankType = "1";
                        // The list is cleared here because mRefresh may still be false from an
                        // earlier load more; updata would then append to this empty list instead
                        // of clearing it.
                        mGroupList.clear();
                        getHotGroupList();
                    } else {
                        mRankType = "0";
                        groupListType = 3;
                        mGroupList.clear();
                        getlocalGroupList(true);
                    }
                }
            }
        });
    }

    /**
     * Reloads only for a non-null game with a different id; passing a game with the id already
     * held does nothing. The reload shows the loading dialog on the search path.
     */
    public void setGameRole(GameBean game) {
        if (game != null && (mGame == null || mGame.getGameId() != game.getGameId())) {
            mGame = game;
            onRefresh(true, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // exception is caught and only printed.
        try {
            getActivity().unregisterReceiver(mGroupFreshReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any broadcast matching ACTION_REFRESH_GROUP reloads the list from page one at once.
     */
    private class GroupFreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh(true);
        }
    }
}
