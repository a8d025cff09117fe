/*
 * Last registration step: the user names a game role and picks a game and a server, then the role
 * is created through HessianApi. game and server may arrive as intent extras, and are replaced by
 * results from ChooseGameActivity and ChooseServerActivity through onActivityResult. The Complete
 * branch of onClick validates against those two fields before createGameRole sends the request to
 * CreateRoleCallback. loginIm marks the application ready and logs into the chat service with
 * ImLoginCallback. syncContacts loads groups, conversations and contact names, adds three fixed
 * list entries, and stores the contacts in MApplication and UserDao. setContactHeader gives each
 * contact the index letter used for grouping.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.ServerBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册第三步：选择游戏 和 服务器
 */
public class RegisterStepThreeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes tell onActivityResult which picker returned.
     */
    public static final int REQUEST_CHOOSE_GAME = 0x1101;
    public static final int REQUEST_CHOOSE_SERVER = 0x1102;
    private TextView  gameNameView, serverNameView;
    /**
     * Stays -1 until a game result arrives and is sent to ChooseServerActivity as "GameId". A game
     * passed in as an extra does not set it.
     */
    private int gameId = -1;
    /**
     * Recorded from picker results. Validation and createGameRole read server.getServerId instead.
     */
    private int serverId;
    private EditText roleNameInput;
    private UserBeanV2 user;
    ServerBean server;
    GameBean game;
    private String deviceId;
    /**
     * Read from the "isManager" extra, false when the extra is absent.
     */
    boolean isManager=false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_register_three);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.add_game_role));
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
        gameNameView = (TextView) findViewById(R.id.tv_choose_game);
        gameNameView.setOnClickListener(this);
        serverNameView = (TextView) findViewById(R.id.tv_choose_server);
        serverNameView.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it to keep the server
        // picker disabled until a game result arrives.
        serverNameView.setClickable(false);
        server = (ServerBean) getIntent().getSerializableExtra("ServerBean");
        game = (GameBean) getIntent().getSerializableExtra("GameBean");
        // Labels are prefilled from the extras, or left empty when these are absent.
        serverNameView.setText(server != null ? server.getServerName() : "");
        gameNameView.setText(game != null ? game.getGameName() : "");
        findViewById(R.id.btn_complete).setOnClickListener(this);
        roleNameInput = (EditText) findViewById(R.id.et_role_name);
        // Captured once at creation. Complete updates this object, while createGameRole reads the
        // application's user again.
        user = ((MApplication) getApplication()).getUserV2();

        //获取设备唯一标识符
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        deviceId = telephonyManager.getDeviceId();
        isManager=getIntent().getBooleanExtra("isManager", false);

    }

    /***
     * 当展示在前台的时候进行页面统计
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_complete:
                // Trims, then removes every inner space as well. For example, " a b " becomes
                // "ab".
                String roleName = roleNameInput.getText().toString().trim().replace(" ", "");
                if (0 == roleName.length()) {
                    Toast.makeText(this, getString(R.string.please_write_role_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CommonUtils2.containsEmoji(roleName)) {
                    Toast.makeText(this, "游戏角色中不能包含表情哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils2.isRoleNameValid(roleName)) {
                    Toast.makeText(this, getString(R.string.rolename_error_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A game or server id of 0 counts as not chosen, just like a missing bean.
                if (null == game || 0 == game.getGameId()) {
                    Toast.makeText(this, getString(R.string.please_choose_game), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == server || 0 == server.getServerId()) {
                    Toast.makeText(this, getString(R.string.please_choose_server), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without a user the click does nothing and shows no message.
                if (null != user) {
                    if (!CommonUtils2.isNetworkAvailable(this)) {
                        Toast.makeText(this, getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The chosen game id is saved to preferences before the role request is made,
                    // so it is kept even if creation fails.
                    PreferenceHelper.getInstance(this).putInt("gameId", game.getGameId());
                    user.setNickName(roleName);
                    user.setDeviceId(deviceId);
                    createGameRole(roleName);
                }
                break;
            case R.id.tv_choose_game:
                if (!CommonUtils2.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Picking a game again clears serverId. The server bean itself is kept until a new
                // game result arrives.
                serverId = 0;
                Intent intent = new Intent(this, ChooseGameActivity.class);
                startActivityForResult(intent, REQUEST_CHOOSE_GAME);
                break;
            case R.id.tv_choose_server:
                if (!CommonUtils2.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent chooseServerIntent = new Intent(this, ChooseServerActivity.class);
                chooseServerIntent.putExtra("GameId", gameId);
                startActivityForResult(chooseServerIntent, REQUEST_CHOOSE_SERVER);
                break;
            default:
                break;
        }
    }

    /***
     *  注册完成后创建游戏角色
     */
    private void createGameRole(String roleName) {
        UserBeanV2 user = MApplication.getInstance().getUserV2();
        // Each of the three must be present, otherwise no request is sent.
        if (null == game || null == server || null == user)
            return;
        HessianApi.createGameRole(GameRoleBeanV2.class, user.getQdId(),
                CommonUtils2.getDeviceIdentity(this), roleName, game.getGameId(), server.getServerId(), new CreateRoleCallback(this, roleName));
    }

    /**
     * 登录环信平台
     */
    void loginIm(String userName, String passWord) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            return;
        }
        // The ready flag is set before the login result is known.
        MApplication.getInstance().setReady(true);
        EMChatManager.getInstance().login(userName, passWord, new ImLoginCallback(this, userName, passWord));
    }

    /**
     *  同步好友列表和群组列表
     */
    final void syncContacts() {

        try {
            //群组列表
            EMGroupManager.getInstance().loadAllGroups();
            //会话列表
            EMChatManager.getInstance().loadAllConversations();

            //从服务器获取好友名单
            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
            // A null name list throws here and is handled by the catch below like any other sync
            // failure.
            EMLog.d("roster", "contacts size: " + usernames.size());
            Map<String, User> userlist = new HashMap<String, User>();
            for (String username : usernames) {
                User user = new User();
                user.setUsername(username);
                // The nick is not set yet, so the header comes from the username.
                setContactHeader(username, user);
                userlist.put(username, user);
            }
            // 添加user"我的群组"
            User groupUser = new User();
            // Adds three fixed entries keyed item_groups, item_fans and item_attention. Their
            // empty header keeps them out of the letter groups.
            groupUser.setUsername("item_groups");
            String strGroups = "我的群组";
            groupUser.setNick(strGroups);
            groupUser.setHeader("");
            userlist.put("item_groups", groupUser);
            // 添加user"粉丝"
            User fansUser = new User();
            fansUser.setUsername("item_fans");
            String strFans = "我的粉丝";
            fansUser.setNick(strFans);
            fansUser.setHeader("");
            userlist.put("item_fans", fansUser);
            // 添加user"关注"
            User attentionUser = new User();
            attentionUser.setUsername("item_attention");
            String strAttention = "我关注的人";
            attentionUser.setNick(strAttention);
            attentionUser.setHeader("");
            userlist.put("item_attention", attentionUser);
            // The same map is kept in MApplication and written to the database as a list of its
            // values.
            MApplication.getInstance().setContactList(userlist);
            UserDao dao = new UserDao(RegisterStepThreeActivity.this);
            //保存联系人列表
            dao.saveContactList(new ArrayList<User>(userlist.values()));

            //从服务器同步群组
            EMGroupManager.getInstance().getGroupsFromServer();

        } catch (Exception e) {
            e.printStackTrace();
            // The error is shown through runOnUiThread so it reaches the UI thread from whatever
            // thread runs the sync. The return skips the nick update.
            runOnUiThread(new ShowErrorRunnable(this));
            return;
        }
        // 更新当前用户昵称
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(MApplication.defaultText);
        if (!updatenick) {
            EMLog.e("LoginActivity", "update current user nick fail");
        }
    }

    /**
     * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
     */
    protected void setContactHeader(String username, User user) {
        // The nick takes priority over the username as the source of the header.
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // This key always gets an empty header.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Uses the upper-cased first letter of the pinyin of the first character. For example,
            // "tom" gives "T". If that letter, lower-cased, falls outside a to z, the header
            // becomes "#".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        switch (arg0) {
            case REQUEST_CHOOSE_GAME:
                // Both the result code and the data are required. A cancelled pick keeps the
                // current game.
                if (arg1 == Activity.RESULT_OK && arg2 != null) {
                    game = (GameBean) arg2.getSerializableExtra("GameBean");
                    if (null != game) {
                        gameId = game.getGameId();
                        // A real game clears the previous server, enables the server picker and
                        // shows the prompt again. The user must therefore pick a server for the
                        // new game.
                        if (gameId != -1) {
                            server = null;
                            serverNameView.setClickable(true);
                            serverNameView.setText(getString(R.string.choose_server));
                        }
                        // A null name keeps the previous label.
                        if (game.getGameName() != null) {
                            gameNameView.setText(game.getGameName());
                        }
                    }
                }
                break;
            case REQUEST_CHOOSE_SERVER:
                if (arg1 == Activity.RESULT_OK && arg2 != null) {
                    // A RESULT_OK without a bean sets server to null, so Complete then asks for a
                    // server again.
                    server = (ServerBean) arg2.getSerializableExtra("ServerBean");
                    if (server != null) {
                        serverId = server.getServerId();
                        if (server.getServerName() != null) {
                            serverNameView.setText(server.getServerName());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
