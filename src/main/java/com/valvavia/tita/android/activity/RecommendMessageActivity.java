/*
 * Shows users recommended for the logged-in user and current game, lets the user tick some or all
 * of them, and follows the ticked ones in one batch request. onCreate builds the views and then
 * asks HessianApi for ten recommendations, handing it a RecommendUsersCallback. showUsers keeps
 * the list in users. The check flag on each item is the state shared between the rows, the
 * select-all button and the follow button. Tapping a row opens UserInfoActivity for that user, and
 * sendMessage2 queues a text message in the chat conversation with the given id.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.RecommendUserAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户页面
 */
public class RecommendMessageActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "RecommendMessageActivity";
    /**
     * Only seeds the select-all button's tag with false. After that the toggle state lives in the
     * tag, and this field is never changed.
     */
    private boolean selectAll;
    private Button selectAllButton, attentionButton;
    /**
     * Null until showUsers stores a list. The follow and select-all branches of onClick check for
     * null before reading it.
     */
    private List<NearUserV2> users;
    private ListView listView;
    private RecommendUserAdapter adapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_recommend_user);
        initViews();
        loadRecommendUsers();
    }

    /**
     * 界面初始化
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("好友推荐");
        ImageButton backIcon = (ImageButton) findViewById(R.id.btn_back);
        selectAllButton = (Button) findViewById(R.id.btn_ahead);
        backIcon.setOnClickListener(this);
        selectAllButton.setText("全选");
        // onClick unboxes this tag as a Boolean, so it must be set before the button can be
        // clicked.
        selectAllButton.setTag(selectAll);
        selectAllButton.setVisibility(View.VISIBLE);
        selectAllButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.friends_list);

        attentionButton = (Button) findViewById(R.id.btn_attention);
        attentionButton.setOnClickListener(this);

        //友盟事件统计：好友推荐
        MobclickAgent.onEvent(this, "recommend_friends_id");
    }

    /**
     * 显示推荐的用户
     */
    void showUsers(List<NearUserV2> users) {
        // A null list leaves the previously shown list and adapter in place.
        if (null == users) {
            return;
        }
        this.users = users;
        // Each call builds a new adapter that starts empty and then fills it with setData. The
        // rows therefore show exactly the list passed in.
        adapter = new RecommendUserAdapter(this, new ArrayList<NearUserV2>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setData(users);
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

    /**
     * 获取推荐用户列表
     */
    private void loadRecommendUsers() {
        // Without a logged-in user nothing is requested, the list stays empty and users stays
        // null.
        UserBeanV2 userBean = MApplication.getInstance().getUserV2();
        if (userBean == null) {
            return;
        }
        GameBean gameBean = MApplication.getInstance().getCurrentGame();
        int gameId;
        // Falls back to game id 13 when no game is current or its id is 0. The id is sent as a
        // string, with a limit of 10 users.
        if (gameBean == null || gameBean.getGameId() == 0) {
            gameId = 13;
        } else {
            gameId = gameBean.getGameId();
        }
        //deviceid，userid，gameid，limit，callback
        HessianApi.getRecommendUsers(CommonUtils2.getDeviceIdentity(this)
                , userBean.getQdId(), gameId + "", 10, new RecommendUsersCallback(this));
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_attention:
                if (null == users) {
                    return;
                }
                // Gathers the ids of the ticked items in list order. Duplicates are kept as they
                // appear.
                List<String> checkUsers = new ArrayList<String>();
                for (NearUserV2 user : users) {
                    if (user.isCheck()) {
                        checkUsers.add(user.get_id());
                    }
                }
                if (checkUsers.size() == 0) {
                    Toast.makeText(this, "您还没有选择用户啊", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Copies the ids into an array because batchAttention takes a String[]. For
                // example, two ticked users give an array of length 2.
                String[] userIds = new String[checkUsers.size()];
                for (int i = 0; i < userIds.length; i++) {
                    userIds[i]=checkUsers.get(i);
                }
                batchAttention(userIds);
                break;
            case R.id.btn_ahead:
                // A tag of true means all rows are currently ticked. On the first click the tag is
                // false, so every item becomes ticked, the label turns to "全不选" and the tag
                // becomes true. A second click reverses all three.
                boolean allSelected = (Boolean) selectAllButton.getTag();
                selectAllButton.setText(allSelected ? "全选" : "全不选");
                selectAllButton.setTag(!allSelected);
                if (null != users) {
                    for (NearUserV2 item : users) {
                        item.setCheck(!allSelected);
                    }
                    // Passes the same list again so the rows redraw with the new check flags.
                    adapter.setData(users);
                }
                break;

        }
    }

    /**
     * Builds a text message addressed to id and adds it to that conversation before sending, so it
     * is in the local conversation whatever the send result. The outcome goes to
     * SendMessageCallback.
     */
    private void sendMessage2(String id, String strMessage) {

        EMConversation localEMConversation = EMChatManager.getInstance().getConversation(id);
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(strMessage);
        message.addBody(txtBody);
        // 设置接收人
        message.setReceipt(id);
        // 把messgage加到conversation中
        localEMConversation.addMessage(message);
        //发送消息
        EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(RecommendMessageActivity.this));
    }

    /***
     * 批量关注推荐用户
     */
    private void batchAttention(String[] userIds) {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        // The follow request needs a non-empty QdId. Without one the click does nothing and shows
        // no message.
        if (user == null || TextUtils.isEmpty(user.getQdId())) {
            return;
        }
        HessianApi.batchAttention(user.getQdId(), CommonUtils2.getDeviceIdentity(this),
                userIds, "batchAtten", new BatchAttentionCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long paramLong) {
        // Reads the user from the adapter at the tapped position, so the id matches the row that
        // was shown.
        NearUserV2 nearUserBean = (NearUserV2) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("uid", nearUserBean.get_id());
        startActivity(intent);
    }
}
