/*
 * Lets a user reset a forgotten password on one screen: it loads a captcha image keyed by a
 * timestamp session id, requests an SMS code for the phone number, then submits phone, SMS code,
 * new password and captcha to the server. The captcha timestamp in mPicCodeTime is shared state:
 * the image URL, the code request and the final reset all send it, so the typed captcha must
 * belong to the image whose time is stored. A 60-second CountDownTimer disables the code button
 * after a successful send. onDestroy cancels that timer and nulls the field, and the send callback
 * checks the field before touching the button.
 */
package com.gartavo.qiudai.module.login;

import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 忘记密码-设置密码Activity
 */

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.flowview2)
    FlowStepViewHorizontal mFlowview2;
    @BindView(R.id.edit_login_account)
    AppCompatEditText loginAccountEdit;
    @BindView(R.id.edit_login_pic_code)
    AppCompatEditText mPicCodeEt;

    @BindView(R.id.edit_login_code)
    AppCompatEditText mCodeEt;

    @BindView(R.id.picCode)
    MImageView mPicCode;

    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    @BindView(R.id.llSet)
    LinearLayout llSet;
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.ivLook)
    ImageView ivLook;
    @BindView(R.id.ivLook2)
    ImageView ivLook2;

    @BindView(R.id.edit_login_password)
    AppCompatEditText mPwdEt;
    @BindView(R.id.edit_login_password2)
    AppCompatEditText mPwdEt2;

    /**
     * Millisecond timestamp used as the captcha sessionId. It is overwritten each time the image
     * reloads, so a typed captcha only matches the most recent image.
     */
    private long mPicCodeTime;

    /**
     * True while mPwdEt masks its text, and flipped by each ivLook tap; isPwdHidden2 does the same
     * for mPwdEt2 and ivLook2.
     */
    private boolean isPwdHidden = true;
    private boolean isPwdHidden2 = true;
    private ForgetPwdActivity.TimeCount mTimeCount;

    @Override
    public int layoutId() {
        return R.layout.activity_password_set_change;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        initTopBarHeight();
        mTopBar.setTitle(R.string.msg_res_account_password_forget);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        mFlowview2.setProgress(1, 2, new String[]{getString(R.string.msg_res_third_account_check), getString(R.string.msg_res_third_account_password_reset)}, null);

        /**获取验证码*/
        mTimeCount = new ForgetPwdActivity.TimeCount(60 * 1000, 1000);

        // One listener, this.onClick, routes every click by view id; picCode gets the same
        // listener in getPicCode.
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivLook.setOnClickListener(this);
        ivLook2.setOnClickListener(this);
        btnNext.setText(getString(R.string.msg_res_account_done));
        // Both sections are shown at once, so verification and the new password are entered on one
        // screen and submitted by the single done button.
        llCheck.setVisibility(View.VISIBLE);
        llSet.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        getPicCode();
    }

    /**
     * Reloads the captcha by putting a fresh timestamp as sessionId into a 120x40 image URL, with
     * a default mipmap passed alongside; tapping the image calls this again.
     */
    private void getPicCode() {
        // Must be set before the URL is built, because getCode and forgetPassword send this same
        // value with the typed captcha.
        mPicCodeTime = System.currentTimeMillis();
        String api = "/web/api/user/verification?sessionId=" + mPicCodeTime + "&width=120&height=40";
        String url = RequestClient.getIp() + api;
        mPicCode.setImageUrl(url, R.mipmap.login_pic_code_def);
        mPicCode.setOnClickListener(this);
    }

    /**
     * Validates phone and captcha input, then requests an SMS code; the resend countdown starts
     * only when the server answers with code 200.
     */
    private void getCode() {
        String phone = loginAccountEdit.getText().toString();
        // Checks stop at the first failure, so one tap shows only one message.
        if (!Tools.isMobileNO(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (phone.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        if (TextUtils.isEmpty(mPicCodeEt.getText().toString())) {
            showToast(getString(R.string.msg_code_please_enter_imgcode));
            return;
        }
        RequestClient.sendCode(phone, 2, mPicCodeTime + "", mPicCodeEt.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // The request may finish after the activity is destroyed; onDestroy nulls
                // mTimeCount, so this return skips the button and timer updates in that case.
                if (mTimeCount == null) {
                    return;
                }
                STResponse resp = STResponse.init(response);
                // On 200 the button is disabled and the countdown starts. Otherwise the server
                // message is shown, or a generic failure string if that message is empty.
                if (resp.getCode() == 200) {
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.btn_login_selector);
                    mTimeCount.start();
                    showToast(getString(R.string.msg_res_account_phone_code_success));
                } else {
                    showToast(TextUtils.isEmpty(resp.getMessage()) ? (getString(R.string.msg_code_get_code_failed)) : resp.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCode: {
                getCode();
                break;
            }
            case R.id.picCode: {
                getPicCode();
                break;
            }
            case R.id.btnNext: {
                nextStep();
                break;
            }
            case R.id.ivLook: {
                // Switches between plain and masked text and swaps the icon to match; the flag is
                // flipped after both branches, so it reflects the state just applied.
                if (isPwdHidden) {
                    //设置正常查看密码方法
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_hide);
                } else {
                    //设置密码隐藏方法
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_show);
                }
                // 切换状态
                isPwdHidden = !isPwdHidden;
                mPwdEt.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = mPwdEt.getText();
                // Selection needs a Spannable; if the text is not one, the cursor is left where it
                // is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            }
            // Same toggle as ivLook, applied to the confirmation field with its own flag.
            case R.id.ivLook2: {
                if (isPwdHidden2) {
                    //设置正常查看密码方法
                    mPwdEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook2.setImageResource(R.mipmap.icon_login_pwd_hide);
                } else {
                    //设置密码隐藏方法
                    mPwdEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook2.setImageResource(R.mipmap.icon_login_pwd_show);
                }
                // 切换状态
                isPwdHidden2 = !isPwdHidden2;
                mPwdEt2.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = mPwdEt2.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            }
        }
    }

    /**
     * Pre-checks for the done button: phone, captcha and SMS code must be present before
     * forgetPassword applies the password rules. The trimmed values are used only for these
     * checks, because forgetPassword reads the fields again.
     */
    private void nextStep() {
        String phone = loginAccountEdit.getText().toString().trim();
        if (!Tools.isMobileNO(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (phone.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        if (TextUtils.isEmpty(mPicCodeEt.getText().toString().trim())) {
            showToast(getString(R.string.msg_code_please_enter_imgcode));
            return;
        }
        if (TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
            showToast(getString(R.string.msg_res_code_input_hint));
            return;
        }
        forgetPassword();
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        // Read without trim, so leading or trailing spaces are sent as typed and count toward the
        // password length.
        String loginAccount = loginAccountEdit.getText().toString();
        String code = mCodeEt.getText().toString();
        String password = mPwdEt.getText().toString();
        String password2 = mPwdEt2.getText().toString();
        String picCode = mPicCodeEt.getText().toString();
        if (TextUtils.isEmpty(password)) {        //密码为空
            showToast(getString(R.string.msg_res_account_password_empty_hint));
            return;
        }
        // Accepts 6 to 20 characters inclusive: lengths 5 and 21 fail, 6 and 20 pass.
        if (!(password.length() >= 6 && password.length() <= 20)) { //密码长度不合法
            showToast(getString(R.string.msg_res_login_password_length_err));
            return;
        }
        // The password needs at least one digit and one letter. For example "abc123" sets both
        // flags, while "abcdef" sets only isLetter and is rejected with the same message as a bad
        // length.
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < password.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(password.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(password.charAt(i))) {    //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        if (!(isDigit && isLetter)) {
            showToast(getString(R.string.msg_res_login_password_length_err));
            return;
        }
        if (TextUtils.isEmpty(password2)) {        //确认密码为空
            showToast(getString(R.string.msg_res_account_password_empty_hint2));
            return;
        }
        // Exact, case-sensitive match, checked only after the first password passes every rule.
        if (!password.equals(password2)) {
            showToast(getString(R.string.msg_res_account_password_empty_hint3));
            return;
        }
        // Sends phone, SMS code, new password, captcha session id and captcha text; success here
        // is judged by isSuccess() rather than by a code of 200.
        RequestClient.forgetPassword(loginAccount, code, password, mPicCodeTime + "", picCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                // On success the activity closes; on failure the server message is shown as is.
                if (resp.isSuccess()) {
                    showToast(getString(R.string.msg_res_account_password_empty_hint4));
                    finish();
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    /**
     * Inner class so each tick can update btnCode directly. With 60000 ms and a 1000 ms interval,
     * onTick shows whole seconds left, e.g. 59999 / 1000 = 59.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button for another request and gives it the re-get label.
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.btn_login_selector);
            btnCode.setText(getString(R.string.msg_res_code_reget));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(millisUntilFinished / 1000 + getString(R.string.msg_code_after_second_resend));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks on views being destroyed, and nulling lets a pending getCode
        // callback see that the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
