/*
 * Hosts the home fragment as the app's main screen and routes incoming intents: a chat
 * notification opens a session, the quit extra logs out, and the youth-mode extra asks for a
 * password. onCreate registers with EventBus and three broadcast receivers, shows a loading tip
 * until login data sync finishes, opens a socket.io connection that it also stores on the
 * application object, and then chains the new-user guide and award dialogs. Each onResume sends a
 * throttled online report and fetches the bullet list, and a location-success broadcast triggers
 * one throttled "geoStatus" emit over the shared socket. onDestroy undoes the EventBus and
 * receiver registrations and closes the socket.
 */
package com.gartavo.qiudai.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gartavo.qiudai.NimApplication;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.guide.GuideFollowDialog;
import com.gartavo.qiudai.guide.NumansAwardDialog;
import com.gartavo.qiudai.login.LogoutHelper;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.gartavo.qiudai.main.fragment.MineFragment;
import com.gartavo.qiudai.main.model.SocketIODataBean;
import com.gartavo.qiudai.module.utils.OneKeyLogin;
import com.gartavo.qiudai.session.SessionHelper;
import com.gartavo.qiudai.team.TeamCreateHelper;
import com.gartavo.qiudai.widget.pictureselector.permissions.RxPermissions;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.dialog.PasswordDialog;
import com.netease.nim.uikit.dialog.YouthModelTipDialog;
import com.netease.nim.uikit.mode.DanMuBean;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sobot.chat.SobotApi;
import com.zhy.http.okhttp.callback.StringCallback;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends UI {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * ToOrderBroadcast listens for this action; its "freshOrder" extra picks refresh over
     * switching tabs, and "isGod" is passed through to the fragment.
     */
    public static final String ACTION_TO_ORDER = "action_to_order";
    public static final String ACTION_CLOSE_LIVE = "action_close_live";
    /**
     * CloseReciver finishes this activity when this action is broadcast.
     */
    public static final String ACTION_CLOSE_APP = "close_app";

    // 首页fragment
    private HomeFragment mainFragment;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy.
     */
    private ToOrderBroadcast mToOrderBroadcast;
    private CloseReciver mCloseReciver;

    /**
     * onParseIntent tests only whether this extra is present, so logout() takes the logout path
     * whether quit is true or false.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    /**
     * These request codes are matched in onActivityResult to build a normal or advanced team from
     * the returned "RESULT_DATA" list.
     */
    private static final int REQUEST_CODE_NORMAL = 1;
    private static final int REQUEST_CODE_ADVANCED = 2;

    // 基本权限管理
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * It unregisters itself on its first delivery, so only one location broadcast per onCreate
     * leads to an emit.
     */
    private BDLocationSuccessReciver mBDLocationSuccessReciver;
    // When emitLocation last reported; updateUserOnline keeps its own time in DemoCache.
    private static long lastReportLocationTime;
    /**
     * Built by getPermissionDialogForUser; the permission callback dismisses it once storage
     * access is granted.
     */
    MDialog mDialog;

    //更新检查
    protected boolean isCheckUpdate = true;
    /**
     * Goes false while the youth password dialog is up, so repeated YOUTH_MODEL intents do not
     * stack dialogs; it returns to true only when that dialog closes with youth mode still on.
     */
    protected boolean isCheckYouth = true;
    /**
     * Limits the youth-mode tip to one showing per activity instance.
     */
    protected boolean isShowYouthTip = true;

    /**
     * Shown only while login data sync is still pending; the sync observer dismisses it.
     */
    private QMUITipDialog mTipDialog;
    private UserBean userBean;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the task and delivers the
     * intent to onNewIntent. NEW_TASK is added because starting an activity from a non-Activity
     * context requires it.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Reuses start so that a running instance gets the quit extra through onNewIntent and
     * onParseIntent, which routes it to onLogout.
     */
    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        // Paired with the unregister in onDestroy; EventBus accepts the registration only because
        // this class has the @Subscribe method onEvent(String).
        EventBus.getDefault().register(this);
        QMUIStatusBarHelper.translucent(this);
        setShowFloatWindow(true);
        // Parsed before the fragment is added, so a notification tap opens the chat session on top
        // of this screen.
        onParseIntent();
        showKeyboard(false);
        // 初始化控件
        initView();

        // 等待同步数据完成
        boolean syncCompleted = LoginSyncDataStatusObserver.getInstance().observeSyncDataCompletedEvent(new Observer<Void>() {
            @Override
            public void onEvent(Void v) {
                DialogMaker.dismissProgressDialog();
                mTipDialog.dismiss();
            }
        });
        LogUtil.i(TAG, "sync completed = " + syncCompleted);

        // 登录后数据同步等待提示框
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.prepare_data))
                .create();
        // When sync already finished, the tip dialog is built but never shown.
        if (!syncCompleted) {
            mTipDialog.show();
        }

        // Adds the HomeFragment that the order broadcasts, onBackPressed and onActivityResult all
        // call into.
        onInit();
        mToOrderBroadcast = new ToOrderBroadcast();
        registerReceiver(mToOrderBroadcast, new IntentFilter(ACTION_TO_ORDER));
        //注册关闭广播
        mCloseReciver = new CloseReciver();
        registerReceiver(mCloseReciver, new IntentFilter(ACTION_CLOSE_APP));

        //注册定位成功广播
        mBDLocationSuccessReciver = new BDLocationSuccessReciver();
        registerReceiver(mBDLocationSuccessReciver, new IntentFilter(StaticData.ACTION_BD_LOCATION_SUCCESS));
        // 初始化客服sdk
        SobotApi.initSobotChannel(MainActivity.this);

        //初始化socket连接
        initIoSocket();
        // Runs last, after the fragment and socket are set up.
        showGuideDialog();
    }

    //弹出新用户关注主播提示
    private GuideFollowDialog guideFollowDialog;
    /**
     * The award dialog is kept between calls, so showAwardDialog creates it at most once per
     * activity.
     */
    private NumansAwardDialog dialog;
    /**
     * With "isShowRecommend" true and the follow guide not yet shown in this process,
     * GuideFollowDialog appears and its listener later opens the award dialog; every other path
     * goes straight to showAwardDialog. The isAdded check keeps one fragment from being added
     * twice, and the static DemoCache flag stops the guide from coming back.
     */
    private void showGuideDialog() {
        boolean isShowRecommend = getIntent().hasExtra("isShowRecommend") && getIntent().getBooleanExtra("isShowRecommend", false);
        if (isShowRecommend) {
            if (!DemoCache.isNewUserFollowChat) {
                if (guideFollowDialog == null) {
                    guideFollowDialog = GuideFollowDialog.Companion.newInstance();
                }
                guideFollowDialog.setGuideListener(() -> showAwardDialog());
                boolean isAdd = guideFollowDialog.isAdded();
                if (!isAdd) {
                    guideFollowDialog.show(getSupportFragmentManager().beginTransaction(), "GuideFollowDialog");
                    DemoCache.isNewUserFollowChat = true;
                }
            } else {
                showAwardDialog();
            }
        } else {
            showAwardDialog();
        }
    }

    private void initView() {
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the update check on the first resume of each instance only.
        if (isCheckUpdate) {
            checkUpdate(this, true);
            isCheckUpdate = false;
        }
        // The tip needs the daily flag at 1, system youth mode at 1, and the user's youth status
        // other than 1; setting the daily flag to 0 keeps it from returning until something sets
        // it back to 1.
        if (isShowYouthTip && !isFinishing() && DemoCache.getIsDayYouthOpen() == 1 && DemoCache.getSysYouth() == 1 && DemoCache.getYouthStatus() != 1) {
            YouthModelTipDialog dialog = new YouthModelTipDialog(this);
            dialog.show();
            DemoCache.setIsDayYouthOpen(0);
            isShowYouthTip = false;
        }

        // Throttled to one report every three minutes, while the bullet list below is fetched on
        // every resume.
        updateUserOnline();

        queryUserBulletList();
    }

    /**
     * Needs a saved user. The dialog appears once per process, and only when DemoCache says the
     * new-user gift should show.
     */
    private void showAwardDialog() {
        UserBean userBean = Preferences.getUser();
        if (userBean == null) {
            return;
        }
        boolean isShow = DemoCache.isIsShowNewGift();
        if (isShow && !DemoCache.isNewUserShowGift) {
            if (dialog == null) {
                dialog = NumansAwardDialog.Companion.newInstance(userBean);
            }
            boolean isAdd = dialog.isAdded();
            if (!isAdd) {
                dialog.show(getSupportFragmentManager().beginTransaction(), "NumansAwardDialog");
                DemoCache.isNewUserShowGift = true;
            }
        }
    }

    /**
     * On success the parsed DanMuBean list replaces the cached one in DemoCache, and a null list
     * leaves the cache as it was. A network error or a failed response only shows a toast.
     */
    private void queryUserBulletList() {
        RequestClient.queryUserBulletList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    final List<DanMuBean> res = stResponse.getList(DanMuBean.class);
                    if (res != null) {
                        DemoCache.setDanmuLevelV2(res);
                    }
                } else {
                    showToast(stResponse.getMessage());
                }

            }
        });
    }

    /**
     * Shows a non-cancelable password dialog when system youth mode and the user's youth status
     * are both 1. If the status is still 1 when the dialog is dismissed, it flags the youth dialog
     * in DemoCache and finishes this activity.
     */
    private void checkYouthModel() {
        if (DemoCache.getSysYouth() == 1 && DemoCache.getYouthStatus() == 1) {
            PasswordDialog dialog = new PasswordDialog(false, this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (DemoCache.getYouthStatus() == 1) {
                        isCheckYouth = true;
                        DemoCache.setIsShowYouthDialog(true);
                        finish();
                    }
                }
            });
            dialog.show();
            isCheckYouth = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 基本权限管理
     */

    private void requestRequisitePermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // When access is granted the settings dialog closes; when it is denied, a
                    // dialog already showing stays up.
                    if (granted) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    } else {
                        if (mDialog != null && mDialog.isShowing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * The positive button opens this app's system details page through a "package:" URI built from
     * the package name, where storage permission can be switched on by hand.
     */
    private void getPermissionDialogForUser() {
        mDialog = new MDialog(this);
        mDialog.setMessage(getString(R.string.msg_code_storage_permissions));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(getString(R.string.msg_code_go_open_settings), v -> {
            //goto System
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", MainActivity.this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }, true);
        mDialog.show();
    }

    private void onInit() {
        showMainFragment();
        LogUtil.ui("NIM SDK cache path=" + NIMClient.getSdkStorageDirPath());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() in onParseIntent would still return the launch intent rather
        // than the new one.
        setIntent(intent); // 必须调用此句代码
        onParseIntent();
    }

    @Override
    public void onBackPressed() {
        // When HomeFragment does not consume back, the task moves to the background instead of
        // finishing, so the activity and its socket stay alive.
        if (mainFragment != null) {
            if (mainFragment.onBackPressed()) { // 首页Fragment拦截Back按键
                return;
            }
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super drops the saved fragment state, so a recreated activity
        // restores no old fragments and showMainFragment adds a new HomeFragment.
        outState.clear();
    }

    /**
     * Checks run in order: notification content first, then the quit extra, then YOUTH_MODEL, and
     * only the first match runs. Only P2P and Team sessions open a chat.
     */
    private void onParseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        } else if (intent.hasExtra(EXTRA_APP_QUIT)) {
            onLogout();
            return;
        } else if (intent.hasExtra("YOUTH_MODEL")) {
            if (isCheckYouth) {
                checkYouthModel();
            }
        }
    }

    private void showMainFragment() {
        // Guards against adding a second HomeFragment and against a fragment transaction on a
        // destroyed activity.
        if (mainFragment == null && !isDestroyedCompatible()) {
            switchFragmentContent(R.id.welcome_container, mainFragment = new HomeFragment());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK is ignored for every request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_NORMAL) {
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                // A normal team needs at least one selected contact, and an empty or missing list
                // only shows a toast.
                if (selected != null && !selected.isEmpty()) {
                    TeamCreateHelper.createNormalTeam(MainActivity.this, selected, false, null);
                } else {
                    Toast.makeText(this, getString(R.string.msg_code_choose_a_contact_least), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_ADVANCED) {
                ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                TeamCreateHelper.createAdvancedTeam(MainActivity.this, selected);
            } else if (requestCode == MineFragment.REQUEST_EDIT_INFO) {
                MLog.e("MainActivity onActivityResult");
                //转交给"我的"界面处理
                mainFragment.getMineFragment().onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Clears the saved token to an empty string, runs the logout helper, and then opens the login
     * screen.
     */
    private void onLogout() {
        // 清理缓存&注销监听
        Preferences.saveUserToken("");
        LogoutHelper.logout();
        // 返回登录页面
        OneKeyLogin.getInstance().openLogin(this);
    }

    /**
     * An empty subscriber, but it is what lets the EventBus register call in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String type) {

    }

    /**
     * Restarting through start with the YOUTH_MODEL extra reaches this same instance through
     * onNewIntent, where onParseIntent calls checkYouthModel if isCheckYouth is set.
     */
    @Override
    public void getTokenData(UserBean data) {
        super.getTokenData(data);
        Log.e("AwardDialog---", "data---" + data.isNew());
        // With youth mode on, the app asks for its password (the YOUTH_MODEL intent).
        if (data.getSysYouth() == 1 && data.getYouthStatus() == 1) {
            start(this, new Intent().putExtra("YOUTH_MODEL", true));
        }
    }

    /**
     * A stored time of 0 means no report yet, so the first call always reports. For example, a
     * report at 1,000,000 ms and a resume at 1,100,000 ms gives a gap of 100,000 ms, so it is
     * skipped, while at 1,200,000 ms the gap is 200,000 ms and a report is sent. The time is saved
     * before the request, so a failed request also holds off the next one.
     */
    private void updateUserOnline() {
        UserBean user = Preferences.getUser();
        if (user == null) {
            return;
        }
        long reportTime = DemoCache.getLastReportOnlineTime();
        long timeNow = System.currentTimeMillis();
        // 3 * 60 * 1000 = 180000 ms, so at most one report every three minutes.
        if (reportTime > 0 && (timeNow - reportTime < 3 * 60 * 1000)) {
            return;
        }
        DemoCache.setLastReportOnlineTime(System.currentTimeMillis());

        RequestClient.updateUserOnline(user.getUid(), user.getAccessToken(), 1, "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                MLog.e("上报在线状态" + response);
                stResponse.getCode();
            }
        });
    }

    /**
     * Page index 2 of HomeFragment is the same one ToOrderBroadcast switches to.
     */
    public void setCurrentOrderItem(boolean isGod) {
        mainFragment.setCurrentItem(2, isGod);
    }

    public void refreshOrder(boolean isGod) {
        mainFragment.refreshOrder(isGod);
    }

    //接受跳转到订单页面的广播
    public class ToOrderBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isGod = intent.getBooleanExtra("isGod", false);
            if (intent.getBooleanExtra("freshOrder", false)) {
                refreshOrder(isGod);
            } else {
                mainFragment.setCurrentItem(2, isGod);
            }
        }
    }

    public class CloseReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // unregisterReceiver throws for a receiver that is not registered, and the location
        // receiver unregisters itself on its first broadcast. The catch keeps onDestroy going, and
        // the two receivers listed first are already unregistered by the time the third call
        // throws.
        try {
            unregisterReceiver(mToOrderBroadcast);
            unregisterReceiver(mCloseReciver);
            unregisterReceiver(mBDLocationSuccessReciver);
        } catch (Exception e) {

        }
        if (mSocket != null) {
            // Removing every listener before disconnecting means no socket callback reaches the
            // destroyed activity.
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }

    private Socket mSocket;


    /**
     * 初始化socket
     */
    private void initIoSocket() {
        // The URL comes from StaticData.getCommonArgs(). A URISyntaxException is rethrown
        // unchecked, so a malformed URL fails onCreate.
        Socket socket;
        try {
            socket = IO.socket(StaticData.getCommonArgs());
            Log.e("chaisheng", StaticData.getCommonArgs());
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        if (socket == null) {
            return;
        }

        // Listeners are attached before connect() so that the connect event is not missed.
        socket.on("connect", onConnectEvent);
        socket.on("connect_error", onErrorEvent);
        socket.on("connect_timeout", onTimeOutEvent);
        socket.on("disconnect", onDisConnectEvent);
        //服务器主动向客户端发送
        socket.on("clientReceive", onEvent);
        socket.connect();
        mSocket = socket;
        ((NimApplication) getApplication()).setSocket(socket);
    }

    //发送消息给服务器
    private void emitLocation() {
        // The three-minute window works like updateUserOnline's, but the time is kept in a static
        // field, so every MainActivity instance in the process shares it.
        long reportTime = lastReportLocationTime;
        long timeNow = System.currentTimeMillis();
        if (reportTime > 0 && (timeNow - reportTime < 3 * 60 * 1000)) {
            return;
        }
        // Set before the connection check below, so an emit skipped for a missing socket still
        // holds back the next one for three minutes.
        lastReportLocationTime = System.currentTimeMillis();

        // The emit needs a socket that is present and connected; otherwise it only logs.
        Socket socket = ((NimApplication) getApplication()).getSocket();
        if (socket == null || !socket.connected()) {
            MLog.e("chaisheng", "socket not connect");
            return;
        }
        //上报在线状态，经纬度等
        SocketIODataBean bean = SocketIODataBean.getCommandBean();
        socket.emit("geoStatus", new Gson().toJson(bean));
    }

    public class BDLocationSuccessReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering here makes only the first location fix after onCreate trigger an emit;
            // later broadcasts are not received.
            unregisterReceiver(this);
            emitLocation();
        }
    }

    //监听服务器发来的消息
    private Emitter.Listener onEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MLog.e("chaisheng,event", args.toString());
        }
    };

    private Emitter.Listener onErrorEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MLog.e("chaisheng,onErrorEvent", args.toString());
        }
    };

    private Emitter.Listener onTimeOutEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MLog.e("chaisheng,onTimeOutEvent", args.toString());
        }
    };

    private Emitter.Listener onConnectEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MLog.e("chaisheng,connect", args.toString());
        }
    };

    private Emitter.Listener onDisConnectEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MLog.e("chaisheng,disConnect", args.toString());
        }
    };

    /**
     * Resources come from a context built on a default Configuration, so values such as fontScale
     * stay at their defaults (fontScale 1) whatever the device settings are.
     */
    @Override
    public Resources getResources() {
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        Context newAppContext = createConfigurationContext(configuration);
        return newAppContext.getResources();
    }
}
