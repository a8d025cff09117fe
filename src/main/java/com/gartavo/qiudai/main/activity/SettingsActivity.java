/*
 * Runs the settings screen: rows that open other settings activities, a cache-size readout with a
 * clear action, the app version and a logout button. onCreate inflates the layout, binds views
 * with ButterKnife and routes every row to the single onClick switch. It then asks the NIM
 * MiscService for the cache size asynchronously and registers a receiver for the close_app
 * broadcast, which finishes the screen; onDestroy unregisters it. Logout goes through a
 * confirmation dialog, notifies the server, clears saved login state, broadcasts
 * action_close_live, finishes the activity and signs out of the NIM SDK.
 */
package com.gartavo.qiudai.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.module.uc.set.PrivilegeSetActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.business.set.ChildrenSettingsActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 设置
 */
public class SettingsActivity extends UI implements OnClickListener {
    @BindView(R.id.tv_version)
    TextView mVersionTv;
    @BindView(R.id.tv_cache_size)
    TextView mAcacheSize;
    @BindView(R.id.layout_account_settings)
    RelativeLayout mAccountSetLayout;
    @BindView(R.id.layout_check_update)
    RelativeLayout mCheckUpdateLayout;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout mClearCacheLayout;
    @BindView(R.id.layout_about)
    RelativeLayout mAboutLayout;
    @BindView(R.id.layout_black_settings)
    RelativeLayout mBlackListLayout;
    @BindView(R.id.btn_exit_login)
    Button mExitBtn;
    @BindView(R.id.layout_message_settings)
    RelativeLayout mMessageLayout;
    @BindView(R.id.layout_jubao)
    RelativeLayout mFeedBackLayout;
    @BindView(R.id.layout_children_settings)
    RelativeLayout mChildrenLayout;


    @BindView(R.id.layout_private_settings)
    RelativeLayout layout_private_settings;

    @BindView(R.id.layout_tequan_settings)
    RelativeLayout mTequanLayout;

    @BindView(com.valvavia.tita.daidai.R.id.lineYouth)
    View lineYouth;

    @BindView(R.id.layout_room_settings)
    RelativeLayout mRoomLayout;

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws.
     */
    private CloseReciver mCloseReciver;
    private QMUITipDialog mTipDialog;
    /**
     * Saved user read once in initUI; logout takes its uid and access token from here and skips
     * the server request when it is null.
     */
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        QMUIStatusBarHelper.translucent(this);

        // Must follow setContentView so the bound ids exist in the inflated layout, and must
        // precede initUI, which dereferences the bound fields.
        ButterKnife.bind(this);
        initUI();
        getSDKDirCacheSize();

        mCloseReciver = new CloseReciver();
        registerReceiver(mCloseReciver, new IntentFilter("close_app"));
    }

    private void initUI() {
        mAccountSetLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mCheckUpdateLayout.setOnClickListener(this);
        mClearCacheLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mFeedBackLayout.setOnClickListener(this);
        mRoomLayout.setOnClickListener(this);
        mBlackListLayout.setOnClickListener(this);
        layout_private_settings.setOnClickListener(this);
        // The children row and its divider line are shown only when the system youth flag equals
        // 1; the row still gets a click listener when hidden.
        mChildrenLayout.setVisibility(DemoCache.getSysYouth() == 1 ? View.VISIBLE : View.GONE);
        lineYouth.setVisibility(DemoCache.getSysYouth() == 1 ? View.VISIBLE : View.GONE);
        mChildrenLayout.setOnClickListener(this);
        mTequanLayout.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        initTopBarHeight();
        mTopBar.addLeftBackImageButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.setTitle(getString(R.string.settings));

        // Version text is replaced only when package info yields a non-empty versionName;
        // otherwise the label keeps the layout's own text.
        PackageInfo packageInfo = Tools.getPackageInfo(this);
        String versionName = null;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        if (versionName != null && versionName.length() != 0) {
            mVersionTv.setText(getString(R.string.msg_code_current_app_version) + versionName);
        }

        // Placeholder until the asynchronous query in getSDKDirCacheSize overwrites it.
        mAcacheSize.setText("0.0M");

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();

        mUserBean = Preferences.getUser();
    }

    /**
     * 网易云信sdk获取缓存大小
     */
    private void getSDKDirCacheSize() {
        final List<DirCacheFileType> sizeTypes = new ArrayList<>();
        sizeTypes.add(DirCacheFileType.AUDIO);
        sizeTypes.add(DirCacheFileType.THUMB);
        sizeTypes.add(DirCacheFileType.IMAGE);
        sizeTypes.add(DirCacheFileType.VIDEO);
        sizeTypes.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).getSizeOfDirCache(sizeTypes, 0, 0).setCallback(new RequestCallbackWrapper<Long>() {
            @Override
            public void onResult(int code, Long size, Throwable exception) {
                // A null size leaves the placeholder in place, whatever the result code.
                if (size == null) {
                    return;
                }
                // Converts bytes to megabytes by dividing by 1,048,576. For example, 5,242,880
                // bytes becomes 5.0 and displays as "5.00 M" with two decimals, formatted in the
                // default locale.
                float sizeM = size / (1024f * 1024);
                mAcacheSize.setText(String.format("%.2f M", sizeM));
            }
        });
    }

    /**
     * 网易云信sdk清理缓存
     */
    private void clearSDKDirCache() {
        // Lists the same five cache categories as the size query, so the cleared data matches what
        // was counted.
        final List<DirCacheFileType> sizeTypes = new ArrayList<>();
        sizeTypes.add(DirCacheFileType.AUDIO);
        sizeTypes.add(DirCacheFileType.THUMB);
        sizeTypes.add(DirCacheFileType.IMAGE);
        sizeTypes.add(DirCacheFileType.VIDEO);
        sizeTypes.add(DirCacheFileType.OTHER);
        NIMClient.getService(MiscService.class).clearDirCache(sizeTypes, 0, 0).setCallback(new RequestCallbackWrapper<Void>() {
            // The label is reset to zero for any result code or exception, and the size is not
            // queried again.
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // 刷新页面
                mAcacheSize.setText("0.00 M");
            }
        });
    }

    /**
     * The server request runs asynchronously while local state is cleared at once without waiting
     * for it. onError does nothing, and only a response triggers the analytics logout and a log
     * line.
     */
    private void logout() {
        if (mUserBean != null) {
            RequestClient.logout(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {

                }

                @Override
                public void onResponse(String s, int i) {
                    ValvaviaDataAPI.sharedInstance().logout();
                    MLog.e("退出登录：" + s);
                }
            });

        }
        // Clears the improve flag and the stored user before handing off to MainActivity.logout,
        // so later reads of Preferences find no logged-in user.
        Preferences.saveBoolean("isHasImprove",false);
        Preferences.saveUser(null);
        MainActivity.logout(SettingsActivity.this, false);
        // Tells any listener for action_close_live to close, then ends this screen.
        sendBroadcast(new Intent("action_close_live"));

        finish();
        // finish() only schedules destruction, so this NIM SDK logout still runs after it.
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 提示用户退出登陆
     */
    private void showExitCofirmDialog() {
        // Only the positive button logs out; cancel just dismisses the dialog.
        MDialog dialog = new MDialog(this);

        dialog.setMessage(getString(R.string.msg_code_logout_login));
        dialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. An id without a case does nothing, and the top
        // bar's back button has its own listener.
        switch (view.getId()) {
            case R.id.layout_tequan_settings:
                startActivity(new Intent(this, PrivilegeSetActivity.class));
                break;

            case R.id.layout_private_settings:
                startActivity(new Intent(this, PrivateSetActivity.class));
                break;

            case R.id.layout_check_update:
                checkUpdate(this, false);
                break;

            // Clears the cached files through the SDK; the size label updates only when the SDK
            // callback fires.
            case R.id.layout_clear_cache:
                clearSDKDirCache();
                break;

            case R.id.layout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.layout_jubao:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;

            case R.id.btn_exit_login:
                showExitCofirmDialog();
                break;

            case R.id.layout_message_settings:
                startActivity(new Intent(this, MessageSettingsActivity.class));
                break;

            case R.id.layout_children_settings:
                startActivity(new Intent(this, ChildrenSettingsActivity.class));
                break;

            case R.id.layout_account_settings:
                startActivity(new Intent(this, GodAccountSettingsActivity.class));
                break;

            case R.id.layout_black_settings:
                startActivity(new Intent(this, MessageBlackListActivity.class));
                break;

            case R.id.layout_room_settings:
                startActivity(new Intent(this, RoomSetActivity.class));
                break;
        }
    }

    private void removefromBlacklist(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_code_detach_black_list_ok), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int i) {
                // 408: request timed out
                if (i != 408) {
                    Toast.makeText(getApplicationContext(), getString(R.string.msg_code_remove_failed) + i, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCloseReciver);
    }

    /**
     * Finishes this screen on any close_app broadcast, without reading the intent's contents.
     */
    public class CloseReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
