/*
 * Shows one privacy switch and keeps it in step with the server. initView shows a modal loading
 * popup and fetches the current value with getSetState; the reply, parsed into intData, picks the
 * switch icon, and onAfter closes the popup. Tapping the switch asks for confirmation when the
 * value is 1, then setState sends the opposite value. setState flips intData only after a
 * successful reply and posts HomeCategoryRefreshEvent. intData is the one piece of state shared by
 * the callbacks and the click handler.
 */
package com.gartavo.qiudai.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.event.HomeCategoryRefreshEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.dialog.MDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私设置
 */
public class PrivateSetActivity extends BaseActivity {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    LoadingPopupView mTipDialog;
    /**
     * Current switch value, where 1 means on (open icon) and anything else means off; it stays 0
     * until a server reply parses, so a failed load leaves it off.
     */
    int intData = 0;

    @Override
    public int layoutId() {
        return R.layout.activity_set_private;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        this.mTopBar.setTitle(getString(R.string.msg_code_title_private_set));
        this.mTopBar.addLeftBackImageButton().setOnClickListener(view -> PrivateSetActivity.this.finish());

        // Touching outside does not dismiss the popup, so it stays up until a request's onAfter
        // closes it.
        mTipDialog = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false).hasShadowBg(false)
                .asLoading(DemoCache.getContext().getString(R.string.msg_code_loading));
        mTipDialog.show();

        getSetState();

        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a switch at 1, which setState will send as 0, needs confirmation; any other
                // value goes straight to setState.
                if (intData == 1) {
                    showConfirm();
                } else {
                    setState();
                }
            }
        });
    }

    private void showConfirm() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.autoDismiss(true);
        builder.asConfirm(getString(R.string.msg_code_title_tips), getString(R.string.msg_code_set_pri_content), getString(R.string.cancel), getString(R.string.ok),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setState();
                    }
                }, null, false).show();
    }

    private void getSetState() {
        RequestClient.getPriSet(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are logged and the switch is disabled, since the current value
                // is unknown; onAfter still closes the loading popup.
                e.printStackTrace();
                iv_switch.setEnabled(false);
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    String intStr = result.getData();
                    if (!TextUtils.isEmpty(intStr)) {
                        try {
                            // A non-numeric payload is logged and leaves intData at its previous
                            // value, e.g. 0 on first load.
                            intData = Integer.parseInt(intStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Any value other than 1, such as 2, shows the closed icon.
                    iv_switch.setImageResource(intData == 1 ? R.mipmap.icon_switch_open_msg : R.mipmap.icon_switch_close_msg);
                } else {
                    // On a failed result the server's message is shown and the icon is not
                    // changed.
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    private void setState() {
        // Sends the toggled value, e.g. 0 when intData is 1, but leaves intData unchanged until
        // success, so a failed call keeps both the icon and the state as they were.
        RequestClient.setPriSet(intData == 1 ? 0 : 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged; the icon and intData stay unchanged, and onAfter
                // still runs.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    intData = intData == 1 ? 0 : 1;
                    iv_switch.setImageResource(intData == 1 ? R.mipmap.icon_switch_open_msg : R.mipmap.icon_switch_close_msg);
                    //隐私设置变更事件通知
                    EventBus.getDefault().post(new HomeCategoryRefreshEvent(1,0));
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Shares the loading popup's dismiss with getSetState; setState itself does not
                // show the popup.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void initData() {
    }


    /**
     * 确认对话框
     *
     * @param message 内容
     */
    private void confirmDialog(String key, int value, String message) {
        MDialog dialog = new MDialog(this);
        dialog.setMessage(message);
        dialog.setNegativeButton(getString(R.string.cancel), view -> {
            dialog.dismiss();
        });
        dialog.setPositiveButton(getString(R.string.ok), view -> {
            set(key, value);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void set(String key, int status) {
    }
}
