/*
 * Runs the second step of account cancellation. The user requests an SMS code for the phone, which
 * starts a 60 s countdown shown on tvCode, then submits the code. A successful accountOut reply
 * clears the local session, logs out the helpers and the IM client, and closes the screen. Each
 * request shows mTipDialog, which onAfter dismisses unless the activity is already destroyed.
 */
package com.gartavo.qiudai.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.login.LogoutHelper;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AccountCancelCodeActivity extends BaseActivity {
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.picCode)
    MImageView mPicCode;
    @BindView(R.id.edit_login_pic_code)
    ClearableEditTextWithIcon mPicCodeEt;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private UserBean mUserBean;
    QMUITipDialog mTipDialog;

    private TimeCount mTimeCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不显示小悬浮窗
        setShowFloatWindow(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        //不显示小悬浮窗
        setShowFloatWindow(false);
        super.onResume();
    }

    @Override
    public int layoutId() {
        return R.layout.activity_account_cancel_code;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        initTopBarHeight();
        mTopBar.setTitle(R.string.msg_res_account_cancel);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Uses a user passed in the intent when there is one, otherwise the stored user;
        // accountCancel does nothing while this is null.
        if (getIntent().hasExtra("mUserBean")) {
            mUserBean = (UserBean) getIntent().getSerializableExtra("mUserBean");
        } else {
            mUserBean = Preferences.getUser();

        }
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        // 60 s countdown that ticks once per second and drives tvCode's label.
        mTimeCount = new TimeCount(60000, 1000);

        mPicCodeEt.setDeleteImage(R.mipmap.icon_home_msg_close_n);
        mPicCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // Requests a code only when the label reads "get" or "reget". While the countdown shows
        // seconds, taps are ignored, which stops repeat sends until onFinish restores the reget
        // label.
        tvCode.setOnClickListener(v -> {
            String btnText = tvCode.getText().toString();
            if (getString(R.string.msg_res_code_get).equals(btnText)) {
                getCode();
            } else if (getString(R.string.msg_res_code_reget).equals(btnText)) {
                getCode();
            }
        });

        btnSubmit.setOnClickListener(v -> accountCancel());
    }

    @Override
    public void initData() {
        // A phone handed over from the previous screen fills the field and locks it against
        // editing.
        if (getIntent().hasExtra("phone")) {
            String phone = getIntent().getStringExtra("phone");
            etPhone.setText(phone);
            etPhone.setEnabled(false);
            etPhone.setFocusableInTouchMode(false);
        }
    }

    private void getCode() {
        String stPhone = etPhone.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast.
        if (!Tools.isMobileNO(stPhone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(stPhone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (stPhone.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }

        mTipDialog.show();
        RequestClient.sendOtherCode(stPhone, 2, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.e("获取验证码：" + response);
                STResponse stResponse = STResponse.init(response);
                // Only a code of 200 counts as sent and starts the countdown; otherwise the server
                // message is shown, falling back to a generic failure text when it is empty.
                if (stResponse.getCode() == 200) {
                    showToast(getString(R.string.msg_code_get_code_ok));
                    if (mTimeCount != null) {
                        mTimeCount.start();
                    }
                } else {
                    showToast(TextUtils.isEmpty(stResponse.getMessage()) ? getString(R.string.msg_code_get_code_failed) : stResponse.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }
        });
    }

    /**
     * The phone checks gate the request, but only the entered code is sent to accountOut. An empty
     * code stops before any network call.
     */
    private void accountCancel() {
        if (mUserBean == null) {
            return;
        }
        String stPhone = etPhone.getText().toString();
        if (!Tools.isMobileNO(stPhone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(stPhone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (stPhone.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.msg_code_empty_code));
            return;
        }

        mTipDialog.show();
        RequestClient.accountOut(code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    logout();
                } else {
                    showToast(stResponse.getMessage());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (!isDestroyed()) {
                    mTipDialog.dismiss();
                }
            }
        });

    }

    /**
     * The stored user and token are cleared before the other logout steps, so nothing afterwards
     * reads the old session. The live-close broadcast and IM logout follow, and finish closes this
     * screen last.
     */
    private void logout() {
        Preferences.saveUser(null);
        Preferences.saveUserToken("");

        LogoutHelper.logout();

        MainActivity.logout(this, true);
        sendBroadcast(new Intent("action_close_live"));
        NIMClient.getService(AuthService.class).logout();

        finish();

    }


    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText(getString(R.string.msg_res_code_reget));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, e.g. 59,800 ms left shows 59.
            tvCode.setText((millisUntilFinished / 1000) + getString(R.string.msg_code_after_second_resend));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no further ticks or onFinish write to tvCode after the activity
        // is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
