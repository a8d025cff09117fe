/*
 * Drives the step of a phone-change flow where the user enters a new number, an image code and an
 * SMS code, then submits them. onCreate inflates the layout, binds the views and runs init, which
 * builds the loading dialog, loads the saved user, fills the step indicator, creates a 60-second
 * countdown and fetches the first image code. Clicks go through onClick to an image refresh,
 * getCode or bindPhone. Both requests share the image code's timestamp in mPicCodeTime, and the
 * countdown's label text also serves as the lock against sending another code.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GodBindNewPhoneActivity extends UI implements View.OnClickListener {
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.tv_send_yzm)
    TextView mSendCode;
    @BindView(R.id.et_code)
    EditText mValidEdit;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.flowview)
    FlowViewHorizontal mFlowview;
    @BindView(R.id.edit_login_pic_code)
    ClearableEditTextWithIcon mPicCodeEt;
    @BindView(R.id.picCode)
    MImageView mPicCode;

    /**
     * Three step labels for the flow view, read through DemoCache's context because the activity's
     * own resources cannot be used while its fields are being initialised; that context must
     * therefore already be set.
     */
    private String[] titles = new String[]{DemoCache.getContext().getString(R.string.msg_code_valid_user_text),
            DemoCache.getContext().getString(R.string.msg_code_bind_new_phone), DemoCache.getContext().getString(R.string.done)};

    private UserBean mUserBean;


    /**
     * Millisecond time used as the session id of the current image code, sent with both requests
     * so the typed image code travels with the id of the image it was read from.
     */
    private long mPicCodeTime;


    /**
     * Nulled in onDestroy, which the send-code callback checks before starting it.
     */
    private TimeCount mTimeCount;
    QMUITipDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_new_phone);
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and init must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_bind_new_phone));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GodBindNewPhoneActivity.this.finish();
            }
        });
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        mUserBean = Preferences.getUser();
        mPicCodeEt.setDeleteImage(R.mipmap.icon_home_msg_close_n);
        mPicCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBtnSubmit.setOnClickListener(this);
        mSendCode.setOnClickListener(this);
        mFlowview.setProgress(2);
        mFlowview.setTitles(titles);
        // 60 * 1000 = 60000 ms in total, with a tick every 1000 ms; while it runs, onTick replaces
        // the send label, which keeps onClick from calling getCode until onFinish restores it.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        getPicCode();
    }

    private void getPicCode() {

        // Each call gives a new session id, so after a refresh an image code read from the older
        // picture is sent with the newer id.
        mPicCodeTime = System.currentTimeMillis();
        // With mPicCodeTime 12345 the request is the server address followed by
        // /web/api/user/verification?sessionId=12345&width=120&height=40, asking for a 120 by 40
        // image.
        String pciCodeUrl = RequestClient.getIp() + "/web/api/user/verification?sessionId=" + mPicCodeTime + "&width=120&height=40";
        MLog.e("PicCode", pciCodeUrl);
        mPicCode.setImageUrl(pciCodeUrl, R.mipmap.login_pic_code_def);

        // Tapping the image calls getPicCode again, which is how the user gets a fresh image.
        mPicCode.setOnClickListener(this);
    }


    /**
     * 检查#发送验证码#所填写的手机号码和图形验证码
     */
    private void getCode() {
        String phone = mPhone.getText().toString();
        if (!Tools.isMobileNO(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }

        if(TextUtils.isEmpty(phone)){
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if(phone.length()!=11){
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }


        if (TextUtils.isEmpty(mPicCodeEt.getText().toString())) {
            showToast(getString(R.string.msg_code_please_enter_imgcode));
            return;
        }
        // The dialog is shown only after every check passes, so a failed check never leaves it
        // open; onAfter dismisses it.
        mTipDialog.show();
        RequestClient.sendCode(phone, 2,
                mPicCodeTime + "",
                mPicCodeEt.getText().toString()
                , new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        MLog.e("获取验证码："+response);
                        STResponse stResponse = STResponse.init(response);
                        // Only code 200 counts as sent and starts the countdown; any other code
                        // shows the server message, or a default text when that message is empty.
                        if (stResponse.getCode() == 200) {
                            showToast(getString(R.string.msg_code_get_code_ok));
                            // mTimeCount is null once onDestroy has run, so a reply that arrives
                            // after the screen closed does not start a timer.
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
                        // Skips the dismiss when the activity is already destroyed, since the
                        // response can arrive after the screen has closed.
                        if (!isDestroyed()) {
                            mTipDialog.dismiss();
                        }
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:// 提交
                bindPhone();
                break;
            case R.id.tv_send_yzm:// 发送验证码
                // Sending is allowed only while the label reads exactly the send_yzm text; during
                // the countdown it holds the seconds text, so taps do nothing.
                if (mSendCode.getText().toString().equals(getResources().getString(R.string.send_yzm)))
                    getCode();
                break;
            case R.id.picCode:
                getPicCode();
                break;
        }
    }

    /**
     * 绑定手机号码
     */
    private void bindPhone() {
        // Without a saved user there is no uid or token to send, so the submit tap is ignored
        // without a message.
        if (mUserBean == null) {
            return;
        }

        String phone = mPhone.getText().toString();
        if (!Tools.isMobileNO(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }

        if(TextUtils.isEmpty(phone)){
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if(phone.length()!=11){
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }

        if (TextUtils.isEmpty(mValidEdit.getText().toString())){
            showToast(getString(R.string.msg_code_empty_code));
            return;
        }
        if (TextUtils.isEmpty(mPicCodeEt.getText().toString())) {
            showToast(getString(R.string.msg_code_please_enter_imgcode));
            return;
        }

        // Sends the saved user's uid and access token together with the new number, the SMS code,
        // the fixed value 1, the image session id and the image code.
        mTipDialog.show();
        RequestClient.bindPhone(mUserBean.getUid(), mUserBean.getAccessToken(),
                mPhone.getText().toString(),
                mValidEdit.getText().toString()
                , 1, mPicCodeTime + "", mPicCodeEt.getText().toString()
                , new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        STResponse stResponse = STResponse.init(response);
                        // On success the completion screen opens and this one finishes, so going
                        // back does not return to the filled form.
                        if (stResponse.getCode() == 200) {
                            startActivity(new Intent(GodBindNewPhoneActivity.this, ChangePhoneCompeledActivity.class));
                            finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Cancelling stops further onTick calls, which would otherwise write to mSendCode
            // after the screen is gone.
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture
         *      The number of millis in the future from the call
         *      to {@link #start()} until the countdown is done and {@link #onFinish()}
         *      is called.
         * @param countDownInterval
         *      The interval along the way to receive
         *      {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restoring exactly the send_yzm text is what lets onClick call getCode again.
            mSendCode.setText(getString(R.string.send_yzm));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 42300 ms left gives 42 followed by the resend
            // suffix.
            mSendCode.setText(
                    millisUntilFinished / 1000 + getString(R.string.msg_code_after_second_resend));
        }
    }

}
