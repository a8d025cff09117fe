/*
 * Shows a titled list of recommended users. The back button closes the screen, and tapping a row
 * opens UserInfoActivity with the uid from friends at that position. onCreate sets up the views
 * and then calls loadUsers, which goes on to loadCurrentUser. That method reads the uid of the
 * logged-in user. showFriends installs a new FriendListAdapter on userListView filled with the
 * given list, and registers this activity for row taps.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.FriendListAdapter;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页-动态推荐用户页面
 */
public class RecommonUserActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "NearGroupFragment";
    private ListView userListView, listView;
    private FriendListAdapter adapter;
    private Map<String, List<NearUserInfoBean>> usersByGroup;
    private List<FriendBean> friends;
    private final int PAGE_SIZE = 20;
    private int pageIndex = 1;
    private String pageToken = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_recommon_user);
        initViews();
        loadUsers();
    }

    private void loadUsers() {
        loadCurrentUser();
    }

    /**
     * 友盟统计标记仅统计时长，与其他API结合使用可用于页面访问统计，保存两段统计数据之间的信息（即日志）
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /***
     * 获取当前登录用户的信息
     */
    private void loadCurrentUser() {
        // Returns early when no user is logged in.
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        if (user == null) {
            return;
        }
        String uid = user.getUid();
    }

    /***
     * 显示推荐用户
     */
    private void showFriends(List<FriendBean> list) {
        // A new adapter is made on every call, starting empty and filled by setData. Each call
        // replaces the rows shown.
        adapter = new FriendListAdapter(this, new ArrayList<FriendBean>());
        userListView.setAdapter(adapter);
        userListView.setOnItemClickListener(this);
        adapter.setData(list);
    }

    /**
     * 初始化页面组件
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.recommon_users));
        ImageButton backIcon = (ImageButton) findViewById(R.id.btn_back);
        backIcon.setOnClickListener(this);
        userListView = (ListView) findViewById(R.id.recommon_users);
        // The same row listener is registered again in showFriends. Re-registering replaces the
        // listener with the same object.
        userListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_back:
                this.finish();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, UserInfoActivity.class);
        // The tapped position indexes friends directly. friends must therefore be non-null and
        // hold the rows in the same order the adapter shows them.
        intent.putExtra("uid", friends.get(position).getUid());
        startActivity(intent);
    }

}
