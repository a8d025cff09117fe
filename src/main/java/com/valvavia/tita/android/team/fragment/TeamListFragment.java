/*
 * Shows a paged list of teams for the current game role, a header row of recommended teams, and a
 * search box that opens a results screen. Every list request goes through getTeamList, whose
 * response handler updates the shared fields teamListModle, pageNum, isAdd and mTeamModles; the
 * isAdd flag decides whether a response replaces or extends the list. refresh, onRefresh,
 * onLoadMore and the mHandler messages all set these fields before calling getTeamList.
 * onActivityCreated must run first, because it binds the views, picks the role and registers the
 * chat-group listener, whose events post reload messages to mHandler and update the header's
 * teams.
 */
package com.valvavia.tita.android.team.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.suileyoo.opensdk.http.asynchttpclient.AsyncHttpResponseHandler;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.db.TeamsDao;
import com.valvavia.tita.android.help.MLog;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.Response;
import com.valvavia.tita.android.modle.UserBean;
import com.valvavia.tita.android.net.RequestClient;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.activity.TeamSearchResultActivity;
import com.valvavia.tita.android.team.adapter.TeamListAdapter;
import com.valvavia.tita.android.team.modle.TeamListModle;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.android.team.view.RecomentTeamListItemView;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;

/**
 * Registered as the XListView listener, so a pull-down calls onRefresh and a pull-up calls
 * onLoadMore.
 */
public class TeamListFragment extends Fragment implements XListView.IXListViewListener {
    private XListView listView;
    private ErrorView mErrorView;
    private TeamListAdapter mAdapter;

    private EditText keyWorsView;
    private ImageView searchBtn;

    /**
     * Role whose game id and server id scope every request. While it is null, refresh, the handler
     * and both list loaders send nothing.
     */
    private GameRoleBean mGameRoleBean = null;
    
    private RecomentTeamListItemView meinvView;
    private int REQUEST_CODE_TEAMDETAIL = 100;
    
    /**
     * Tracks whether meinvView is currently attached as a list header, so that addHeaderView runs
     * only once per attachment.
     */
    private boolean isAddMeiNvView=false;
    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs the fragment. Both handled codes reload page 1 of the list.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Sent by onGroupDestroy with the destroyed chat-group id in obj.
                case 100:
                    // 讨论组解散通知
                    // 刷新列表
                    if (mGameRoleBean == null) {
                        break;
                    }
                    pageNum = 1;
                    isAdd = false;
                    getTeamList(
                            mGameRoleBean.getGameId(),
                            mGameRoleBean.getServerId(),
                            keyWorsView.getText().toString(), pageSize, pageNum);
                    // 清除环信数据库 缓存
                    final Object groupObj = msg.obj;
                    // The cleanup runs on a worker thread. groupObj is copied into a final local
                    // so the thread can use it after handleMessage returns, and the getActivity
                    // check covers a fragment that has been detached by then.
                    new Thread(){
                        public void run() {
                            if (null == groupObj || getActivity() == null) {
                                return;
                            }
                            InviteMessgeDao dao=new InviteMessgeDao(getActivity());
                            dao.deleteMessageByHxId(groupObj.toString());
                        };
                    }.start();
                    // 继续执行 200 的刷新
                case 200:
                    // Reached from the expired-team click, from invitation accepted, invitation
                    // received and user removed events, and from case 100. obj is not read here.
                    if (mGameRoleBean == null) {
                        break;
                    }
                    // Page 1 with isAdd false makes updateAdapter replace the current rows instead
                    // of appending to them.
                    pageNum = 1;
                    isAdd = false;
                    getTeamList(
                            mGameRoleBean.getGameId(),
                            mGameRoleBean.getServerId(),
                            keyWorsView.getText().toString(), pageSize, pageNum);

                    break;
                default:
                    break;
            }

        };
    };

    /**
     * pageNum is the 1-based page most recently requested. onLoadMore increments it before
     * sending, and a failed load-more rolls it back.
     */
    private int pageSize = 10;
    private int pageNum = 1;

    /**
     * Last successfully parsed page. Its isLastPage flag controls footer visibility and whether
     * onLoadMore sends anything.
     */
    private TeamListModle teamListModle = null;
    /**
     * saveTeamModle returns early while this is true.
     */
    private boolean isSaveTeamModle = false;
    private boolean mRefresh = true;
    /**
     * Backing list handed to mAdapter. updateAdapter clears it or appends to it in place.
     */
    private List<TeamModle> mTeamModles = new ArrayList<TeamModle>();
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_team_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here through getView(), so any code that touches listView,
        // mErrorView or keyWorsView depends on this method having run.
        listView = (XListView) getView().findViewById(R.id.lv_team_lsit);
        mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
        keyWorsView = (EditText) getView().findViewById(R.id.team_search);
        searchBtn = (ImageView) getView().findViewById(R.id.iv_search);
        // mErrorView appears whenever the adapter has no rows, and it also carries the loading and
        // error states.
        listView.setEmptyView(mErrorView);
        // Built once here, but it joins the list as a header only when getRecommentTeamList
        // receives a non-empty result.
        meinvView=new RecomentTeamListItemView(getActivity());
        
        meinvView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The header acts on whichever recommended team it is currently showing.
                TeamModle modle = meinvView.getCurrentTeamModle();
                if (modle == null) {
                    return;
                }
                // Non-members open the details screen. Members go straight into the group chat,
                // keyed by the team's chat id as a string, along with the team's remaining time
                // and request time.
                if (!modle.isMember()) {
                    // 查看详情
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TeamDetailsActivity.class);
                    intent.putExtra("data_game_role",
                            mGameRoleBean);
                    intent.putExtra("data_team_id",
                            modle.getTeamId());
                    getActivity().startActivity(intent);
                } else {
                    // 进入到聊天窗口
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", modle.getTeamHxId() + "");
                    intent.putExtra("teamId", modle.getTeamId());
                    intent.putExtra("groupName", modle.getTeamName());
                    intent.putExtra("groupType",
                            "2");
                    intent.putExtra("data_team_modle_remain_time",modle.getRemainTime());
                    intent.putExtra("data_team_modle_request_time",modle.getRequestTime());
                    getActivity().startActivity(intent);
                }
                
            }
        });
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the error view retries page 1 with no keyword.
                refresh(mGameRoleBean, null, false);
            }
        });

        if (teamListModle != null) {
            updateAdapter(teamListModle.getList());
        }
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.stopRefresh();
        listView.setFootVisible(View.VISIBLE);

        // Passing true, true pauses image loading during both touch scrolling and fling.
        PauseOnScrollListener listener = new PauseOnScrollListener(
                ImageLoader.getInstance(), true, true);
        listView.setOnScrollListener(listener);

        mAdapter = new TeamListAdapter(getActivity(), mTeamModles);
        listView.setAdapter(mAdapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A negative id means no adapter row, such as a header or footer row, so nothing
                // happens. The id, not the position, is used as the index into mAdapter.
                if (id < 0) {
                    return;
                }
                TeamModle modle = null;
                modle = mAdapter.getItem((int) id);
                if (modle == null) {
                    return;
                }
                 // 判断是否过期
                if (modle.getRemainTime()
                        * 1000L + modle.getRequestTime() < System.currentTimeMillis()) {
                    Toast.makeText(getActivity(), "组队已解散", Toast.LENGTH_SHORT).show();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 200;
                    msg.obj = parent;
                    mHandler.sendMessage(msg);
                }else { //没有过期
                    if (!modle.isMember()) {
                        // 查看详情
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), TeamDetailsActivity.class);
                        intent.putExtra("data_game_role",mGameRoleBean);
                        intent.putExtra("data_team_id",modle.getTeamId());
                        // 传递modle过去
                        intent.putExtra("data_team_modle",modle);
                        getActivity().startActivity(intent);
                    } else {
                        // 进入到聊天窗口
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", modle.getTeamHxId() + "");
                        intent.putExtra("teamId", modle.getTeamId());
                        intent.putExtra("groupName", modle.getTeamName());
                        intent.putExtra("data_team_modle_remain_time",modle.getRemainTime());
                        intent.putExtra("data_team_modle_request_time",modle.getRequestTime());
                        intent.putExtra("groupType","2");
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        // Takes the application's current role, or failing that the first of its role list. If
        // neither exists, nothing loads until refresh or refreshRecommentTeamList supplies a role.
        if (MApplication.getInstance().getGameRoleBean() == null) {
            List<? extends GameRoleBean> roleBeans = MApplication.getInstance()
                    .getGameRoles();
            if (roleBeans != null && roleBeans.size() > 0) {
                mGameRoleBean = roleBeans.get(0);
            }
        } else {
            mGameRoleBean = MApplication.getInstance().getGameRoleBean();
        }

        if (mGameRoleBean != null) {
            // Loads page 1 with the error view's loading state shown, then the recommended header.
            refresh(mGameRoleBean, null, true);
            getRecommentTeamList();
        }
        
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty keyword only shows a toast. Searching opens a separate screen and never
                // filters this list.
                if (TextUtils.isEmpty(keyWorsView.getText())) {
                    Toast.makeText(getActivity(), "请输入关键词", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (mGameRoleBean == null) {
                    return;
                }
                Intent mIntent = new Intent(getActivity(),
                        TeamSearchResultActivity.class);
                mIntent.putExtra("keyWords",
                        keyWorsView.getText().toString());
                mIntent.putExtra("serverId",
                        mGameRoleBean.getServerId());
                mIntent.putExtra("gameId",
                        mGameRoleBean.getGameId());
                startActivity(mIntent);
            }
        });

        keyWorsView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // The keyboard's Done and Search actions behave like the search button, and
                // returning true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchBtn.performClick();
                    return true;
                }
                return false;
            }
        });
        // Removing any previous listener before adding a new one keeps a re-created view from
        // leaving two listeners registered for this fragment.
        if (groupChangeListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
        }
        groupChangeListener = new MyGroupChangeListener();
        // 注册群聊状态监听
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The listener is an inner class that holds this fragment. onDestroy unregisters it from
     * EMGroupManager.
     */
    private MyGroupChangeListener groupChangeListener;
     @Override
     public void onDestroy() {
     // 销毁群聊监听
         EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
     super.onDestroy();
     }
     
    @Override
    public void onRefresh() {
        // Waits one second, then reloads page 1 and the recommended header. isShowErrorVIew is
        // false so the error view's loading state is not shown alongside the pull-down header.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mGameRoleBean == null) {
                    return;
                }
                mRefresh = true;
                isShowErrorVIew = false;
                pageNum = 1;
                isAdd = false;
                getTeamList(mGameRoleBean.getGameId(),
                        mGameRoleBean.getServerId(),
                        keyWorsView.getText().toString(), pageSize, pageNum);
                getRecommentTeamList();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // Uses the last page flag from the previous response. On the last page nothing is
        // requested, and the footer is stopped and hidden.
        if (teamListModle != null && teamListModle.isLastPage()) {
            Toast.makeText(getActivity(), "已经是最后一页", Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
            listView.setFootVisible(View.GONE);
        } else {
            listView.setFootVisible(View.VISIBLE);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mGameRoleBean == null) {
                        return;
                    }
                    isAdd = true;
                    mRefresh = false;
                    isShowErrorVIew = false;
                    // The page number is advanced before the request. If the request fails,
                    // onFailure restores the previous value.
                    pageNum++;
                    getTeamList(mGameRoleBean.getGameId(),
                            mGameRoleBean.getServerId(),
                            keyWorsView.getText().toString(), pageSize, pageNum);
                }
            });
        }
    }

    /**
     * Stops both the pull-down and pull-up animations, whichever one started the load.
     */
    private void stopOnLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
        View view = getView();
        if (view != null) {
            view.postInvalidate();
        }
    }

    /**
     * Appends data when isAdd is true (load-more) and replaces the rows otherwise. The footer is
     * hidden for a last page even when the fragment is detached and the rows are left untouched.
     */
    private void updateAdapter(List<TeamModle> data) {
        if (teamListModle != null && teamListModle.isLastPage()) {
            listView.setFootVisible(View.GONE);
        }
        if (getActivity() == null) {
            return;
        }
        if (!isAdd) {
            mTeamModles.clear();
        }
        mTeamModles.addAll(data);
        mAdapter.setData(mTeamModles);
        mAdapter.notifyDataSetChanged();
    }

    private boolean isAdd = false;
    private String mServerId;
    private String mGameId;
    /**
     * Keeps the ids of the latest request, shows the loading state only when isShowErrorVIew is
     * set, and sends an empty uid when no user is logged in.
     */
    private void getTeamList(String gameId, String serverId, String keywords,
            int pageSize, final int pageNum) {
        if (getActivity() == null) {
            return;
        }
        mServerId=serverId;
        mGameId=gameId;
        if (isShowErrorVIew) {
            mErrorView.startLoad(getString(R.string.loading));
        }
        UserBean user = MApplication.getInstance().getUser_2();
        RequestClient.getTeamList(user == null ? "" : user.getUid(), serverId,
                gameId, keywords, pageSize, pageNum,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String content) {
                        stopOnLoad();
                        Response response = Response.init(content);
                        // Code 200 installs the new page, 408 empties the list and shows the
                        // server's message, and any other code ends loading without changing the
                        // rows.
                        if (response.getCode() == 200) {

                            teamListModle = response
                                    .getObject(TeamListModle.class);
                            mErrorView.endLoad(true);
                            if (teamListModle != null) {
                                if (teamListModle.isLastPage()) {
                                    listView.stopLoadMore();
                                    listView.setFootVisible(View.GONE);
                                } else {
                                    listView.stopLoadMore();
                                    listView.setFootVisible(View.VISIBLE);
                                }
                                // Rows are stamped 30 seconds before the actual receive time,
                                // which moves the expiry check in the click handler earlier. A
                                // team with remainTime 60 is treated as expired 30 seconds after
                                // the response arrives.
                                setRequestTime(teamListModle.getList(), System.currentTimeMillis()-30000);
                                // 缓存modle
                                final List<TeamModle> saveList = teamListModle.getList();
                                new Thread(){
                                    public void run() {
                                        saveTeamModle(saveList);
                                    };
                                }.start();
                                updateAdapter(teamListModle.getList());
                            }
                        } else if (response.getCode() == 408) {
                            updateAdapter(new ArrayList<TeamModle>());
                            mErrorView.endLoad(response.getMessage());
                        } else {
                            mErrorView.endLoad(true);
                        }

                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        error.printStackTrace();
                        stopOnLoad();
                        // The retry text appears only for a failed load-more (while the fragment is
                        // still attached). A failed first load leaves the error view as it was.
                        if (isAdd) {
                            // The pageNum argument is the page that failed. A failed load of page
                            // 3 sets the field back to 2, so the next pull-up asks for page 3
                            // again.
                            TeamListFragment.this.pageNum = pageNum - 1;
                            if (isAdded()) {
                                mErrorView.endLoad(getString(R.string.click_retry));
                            }
                        }
                        super.onFailure(error);
                    }

                });
    }

    private boolean isShowErrorVIew = true;
    /**
     * Public entry point for a new or current role. The request always asks for page 1;
     * isResetPageNum only decides whether the pageNum field is reset as well. A null role is
     * ignored.
     */
    public void refresh(GameRoleBean gameRoleBean, String keywords, boolean isResetPageNum) {
        if (gameRoleBean != null) {
            if (isResetPageNum) {
                this.pageNum = 1;
            }
            mRefresh = true;
            isAdd = false;
            isShowErrorVIew = true;
            mGameRoleBean = gameRoleBean;
            getTeamList(gameRoleBean.getGameId(), gameRoleBean.getServerId(),keywords,
                    pageSize, 1);

        }
    }
    
    // 保存到数据库
    private void saveTeamModle(List<TeamModle> teamList){
        // Runs on a worker thread. Only teams the user belongs to are written to TeamsDao and
        // added to the application's team cache.
        if (isSaveTeamModle || teamList == null) {
            return;
        }
        TeamsDao teamsDao = new TeamsDao(getActivity());
        // 只保存自己是成员的组队
        for (TeamModle team : teamList) {
            if (team.isMember()) {
                    teamsDao.saveTeam(team);
                    // 加入内存缓存
                    MApplication.getInstance().addTeamCache(team);
            }
        }
        isSaveTeamModle = false;
    }
    
    /**
     * 刷新美女team listview item
     * @param bean
     */
    public void refreshRecommentTeamList(GameRoleBean bean){
        // Replaces the role and reloads only the recommended header, not the main list.
        mGameRoleBean=bean;
        getRecommentTeamList();
    }
    private void getRecommentTeamList(){
        UserBean user = MApplication.getInstance().getUser_2();
        // Needs both a logged-in user and a role. It always requests page 1, using the same page
        // size as the main list.
        if (user==null || mGameRoleBean==null) {
            return;
        }
        RequestClient.getFemailTeamList(user.getUid(), mGameRoleBean.getGameId(), mGameRoleBean.getServerId(), 1, pageSize, new AsyncHttpResponseHandler(){
           @Override
            public void onSuccess(String content) {
                Response response = Response.init(content);
                if(response.getCode() == 200){
                    try {
                        Vector<TeamModle> girlTeamList = response.getVector(TeamModle.class);
                        if (girlTeamList!=null && girlTeamList.size()>0) {
                            // A non-empty result attaches the header once and then replaces its
                            // data. An empty result or a non-200 code stops the header, detaches
                            // it and clears the flag, so a later non-empty result attaches it
                            // again.
                            if(!isAddMeiNvView){
                                isAddMeiNvView=true;
                              listView.addHeaderView(meinvView); 
                            }
                          meinvView.setData(setRequestTime(girlTeamList, System.currentTimeMillis()-30000));
                          meinvView.setVisibility(View.VISIBLE);
                        }else {
                            meinvView.stop();
                            listView.removeHeaderView(meinvView);
                            isAddMeiNvView=false;
                        }
                    } catch (JSONException e) {
                        // A parse failure leaves the header in its current state.
                        e.printStackTrace();
                    }
                }else{
                    meinvView.stop();
                    listView.removeHeaderView(meinvView);
                    isAddMeiNvView=false;
                } 
            } 
        });
    }
    
    /**
     * 给组队设置请求到的时间
     * @param data
     * @param time
     */
    private Vector<TeamModle> setRequestTime(Vector<TeamModle> data ,long time) {
        // Stamps every element in place with the given time and returns the same Vector; null or
        // empty input is returned unchanged. This overload serves the Vector from
        // getRecommentTeamList, and the List overload serves the main list.
        if (data == null || data.size() == 0) {
            return data;
        }
        for (TeamModle mTeamModle : data) {
            mTeamModle.setRequestTime(time);
        }
        return data;
	}
    /**
     * 给组队设置请求到的时间
     * @param data
     * @param time
     */
    private List<TeamModle> setRequestTime(List<TeamModle> data ,long time) {
        // Same stamping as the Vector overload, for the main list's List.
        if (data == null || data.size() == 0) {
            return data;
        }
        for (TeamModle mTeamModle : data) {
            mTeamModle.setRequestTime(time);
        }
        return data;
    }
    
    /**
     * Events that are only logged change nothing. Group destroyed, invitation accepted, invitation
     * received and user removed each post a reload message to mHandler.
     */
    class MyGroupChangeListener implements GroupChangeListener{

        @Override
        public void onApplicationAccept(String arg0, String arg1, String arg2) {
            MLog.i("", "777777777777:onApplicationAccept:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2);
        }

        @Override
        public void onApplicationDeclined(String arg0, String arg1,
                String arg2, String arg3) {
            MLog.i("", "777777777777:onApplicationDeclined:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2);
        }

        @Override
        public void onApplicationReceived(String arg0, String arg1, String arg2,
                String arg3) {
            MLog.i("", "777777777777:onApplicationReceived:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2);
        }

        @Override
        public void onGroupDestroy(String arg0, String arg1) {
            MLog.i("", "777777777777:onGroupDestroy:arg0" + arg0 + ";arg1:" + arg1);
            // Code 100 carries the group id so the handler can also clear cached invite messages
            // for that group.
            Message msg = mHandler.obtainMessage();
            msg.what = 100;
            msg.obj = arg0; 
            mHandler.sendMessage(msg);
            //组队团队
            if (meinvView!=null  && meinvView.getData()!=null) {
                final String destroyedId = arg0;
                // The removal is posted to mHandler so it runs on the handler's thread.
                // Iterator.remove deletes matches while iterating without a
                // ConcurrentModificationException, and a non-numeric id is caught and skips the
                // removal.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long hxId = Long.parseLong(destroyedId);
                            Iterator<? extends TeamModle> it = meinvView.getData().iterator();
                            while (it.hasNext()) {
                                if (it.next().getTeamHxId() == hxId) {
                                    it.remove();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
          //在此清除会话缓存
            if (getActivity() != null) {
                InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                inviteMessgeDao.deleteMessageByHxId(arg0);
            }
        }

        @Override
        public void onInvitationAccpted(String arg0, String arg1, String arg2) {
            MLog.i("", "777777777777:onInvitationAccpted:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2);
            // Only the main list is reloaded here; the header's teams are left as they are.
            Message msg = mHandler.obtainMessage();
            msg.what = 200;
            msg.obj = arg0;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onInvitationDeclined(String arg0, String arg1, String arg2) {
            MLog.i("", "777777777777:onInvitationDeclined:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2);
        }

        @Override
        public void onInvitationReceived(String arg0, String arg1, String arg2,
                String arg3) {
            MLog.i("", "777777777777:onInvitationReceived:arg0" + arg0 + ";arg1:" + arg1 + ";arg2:" + arg2 + ";arg3:" + arg3);
            // Besides reloading the list, this marks matching header teams as member directly
            // rather than through mHandler, so a click on the header opens the chat.
            Message msg = mHandler.obtainMessage();
            msg.what = 200;
            msg.obj = arg0;
            mHandler.sendMessage(msg);

            // 组队团队刷新
            if (meinvView!=null  && meinvView.getData()!=null) {
                try {
                    long hxId = Long.parseLong(arg0);
                    for (TeamModle team : meinvView.getData()){
                        if (team.getTeamHxId() == hxId) {
                            team.setMember(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            MLog.i("", "777777777777:onUserRemoved:arg0" + groupId + ";arg1:" + groupName);
            // Marks matching header teams as no longer member, so a click on the header opens the
            // details screen instead of the chat.
            Message msg = mHandler.obtainMessage();
            msg.what = 200;
            msg.obj = groupId;
            mHandler.sendMessage(msg);
            //组队团队刷新
            if (meinvView!=null  && meinvView.getData()!=null) {
                try {
                    long hxId = Long.parseLong(groupId);
                    for (TeamModle team : meinvView.getData()){
                        if (team.getTeamHxId() == hxId) {
                            team.setMember(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
