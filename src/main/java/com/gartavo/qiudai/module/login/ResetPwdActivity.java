/*
 * Password-change screen: the user enters a phone number, requests an SMS code and types a new
 * password twice. When the launching intent carries a "phone" extra, the number is prefilled and
 * locked. initView routes the code button, the action button and both eye icons to onClick, which
 * dispatches by view id. nextStep validates the phone and code, then hands off to setPassword,
 * which checks the password pair and calls RequestClient.resetPassword. A 60-second TimeCount
 * disables the code button after a successful send and is cancelled in onDestroy.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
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

//设置密码
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.flowview2)
    FlowStepViewHorizontal mFlowview2;
    @BindView(R.id.edit_login_account)
    AppCompatEditText loginAccountEdit;
    @BindView(R.id.edit_login_password)
    AppCompatEditText mPwdEt;
    @BindView(R.id.edit_login_password2)
    AppCompatEditText mPwdEt2;
    @BindView(R.id.edit_login_pic_code)
    AppCompatEditText mPicCodeEt;
    @BindView(R.id.edit_login_code)
    AppCompatEditText mCodeEt;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.picCode)
    MImageView mPicCode;
    @BindView(R.id.ivLook)
    ImageView ivLook;
    @BindView(R.id.ivLook2)
    ImageView ivLook2;
    @BindView(R.id.rlPicCode)
    RelativeLayout rlPicCode;
    @BindView(R.id.linePicCode)
    View linePicCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.llCheck)
    LinearLayout llCheck;
    @BindView(R.id.llSet)
    LinearLayout llSet;
    /**
     * Shared by three places: initView creates it, getCode's success callback starts it, and
     * onDestroy cancels it and sets it to null.
     */
    private TimeCount mTimeCount;
    private long mPicCodeTime;

    @Override
    public void initView() {
        initTopBarHeight();
        mTopBar.setTitle(R.string.msg_res_account_password_change);
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
        mFlowview2.setProgress(1, 2, new String[]{getString(R.string.msg_res_third_account_check), getString(R.string.msg_res_third_account_password_reset)}, null);
        // 60,000 ms in total with a tick every 1,000 ms, so the button counts down for roughly 60
        // seconds before it is enabled again.
        mTimeCount = new ResetPwdActivity.TimeCount(1000 * 60, 1000);//构造CountDownTimer对象
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivLook.setOnClickListener(this);
        ivLook2.setOnClickListener(this);

        // The picture-code row and its divider are hidden, the action button gets the "done"
        // label, and llCheck and llSet are both made visible so their contents show on this one
        // screen at once.
        rlPicCode.setVisibility(View.GONE);
        linePicCode.setVisibility(View.GONE);
        btnNext.setText(getString(R.string.msg_res_account_done));
        llCheck.setVisibility(View.VISIBLE);
        llSet.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Only when the caller passes a "phone" extra: the number is shown, and the field is
        // disabled and made non-focusable, so getCode and nextStep read that fixed value.
        if (getIntent().hasExtra("phone")) {
            String phone = getIntent().getStringExtra("phone");
            loginAccountEdit.setText(phone);
            loginAccountEdit.setEnabled(false);
            loginAccountEdit.setFocusableInTouchMode(false);
        }
    }

    private void getPicCode() {
        mPicCodeTime = System.currentTimeMillis();
        String urlPath = RequestClient.getIp() + "/web/api/user/verification?sessionId=" + mPicCodeTime + "&width=120&height=40";
        MLog.e("jdoe", urlPath);
        mPicCode.setImageUrl(urlPath, R.mipmap.login_pic_code_def);
        mPicCode.setOnClickListener(this);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Validation runs in order and stops at the first failure, each with its own toast; the
        // empty and 11-character checks are reached only after Tools.isMobileNO has accepted the
        // number.
        String mobileNumber = loginAccountEdit.getText().toString();
        if (!Tools.isMobileNO(mobileNumber)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(mobileNumber)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (mobileNumber.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        // onError shows a network-error text; in onResponse only code 200 counts as sent, and any
        // other code shows the server message, or a generic failure text when that message is
        // empty.
        RequestClient.sendOtherCode(mobileNumber, 2, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String s, int i) {
                MLog.e("获取验证码：" + s);
                STResponse er = STResponse.init(s);
                if (er.getCode() == 200) {
                    // mTimeCount is null once onDestroy has run, so a response that arrives after
                    // the screen is gone returns here without starting a timer or touching the
                    // button.
                    if (mTimeCount == null) {
                        return;
                    }
                    // The button stays disabled until TimeCount.onFinish enables it again, which
                    // blocks repeat requests during the countdown.
                    btnCode.setEnabled(false);
                    btnCode.setBackgroundResource(R.drawable.btn_login_selector);
                    mTimeCount.start();
                    showToast(getString(R.string.msg_res_account_phone_code_success));
                } else {
                    showToast(TextUtils.isEmpty(er.getMessage()) ? getString(R.string.msg_code_get_code_failed) : er.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the two eye-icon branches mirror each other, each with its own
        // flag and its own field.
        switch (view.getId()) {
            case R.id.btnCode://获取验证码
                getCode();
                break;
            case R.id.ivLook://查看密码
                // When the flag says hidden, HideReturnsTransformationMethod shows plain text and
                // the icon switches; otherwise the password mask comes back. The flag flips
                // afterwards, so the next tap goes the other way.
                if (isPwdHidden) {
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_hide);
                } else {
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_show);
                }
                isPwdHidden = !isPwdHidden;
                mPwdEt.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence epwd = mPwdEt.getText();
                // The cast is guarded because setSelection needs a Spannable; setting the
                // selection at the text length leaves the cursor after the last character.
                if (epwd instanceof Spannable) {
                    Selection.setSelection((Spannable) epwd, epwd.length());
                }
                break;
            case R.id.ivLook2://查看密码
                // The same toggle as ivLook, applied to the confirmation field with its own flag,
                // so each field can be shown or masked independently.
                if (isPwdHidden2) {
                    mPwdEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook2.setImageResource(R.mipmap.icon_login_pwd_hide);
                } else {
                    mPwdEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook2.setImageResource(R.mipmap.icon_login_pwd_show);
                }
                isPwdHidden2 = !isPwdHidden2;
                mPwdEt2.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence epwd2 = mPwdEt2.getText();
                if (epwd2 instanceof Spannable) {
                    Selection.setSelection((Spannable) epwd2, epwd2.length());
                }
                break;
            case R.id.btnNext:
                nextStep();
                break;
            case R.id.picCode://获取图形验证码
                getPicCode();
                break;
            default:
                break;
        }
    }

    //倒数计时器
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Runs when the 60 s have elapsed: enables btnCode again and sets its re-request label.
         * The cancel in onDestroy stops this from running after the screen closes.
         */
        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.btn_login_selector);
            btnCode.setText(getString(R.string.msg_res_code_reget));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are divided by 1000 with integer truncation, so 59,999 ms
            // shows 59 followed by the resend suffix string.
            btnCode.setText((millisUntilFinished / 1000) + getString(R.string.msg_code_after_second_resend));
        }
    }

    /**
     * true means the field is treated as masked, so the first tap on ivLook (or on ivLook2, for
     * the second flag) reveals the text.
     */
    private boolean isPwdHidden = true;
    private boolean isPwdHidden2 = true;

    private void nextStep() {
        // The phone is trimmed before the checks, so surrounding spaces don't count toward the
        // 11-character length; the checks and their order match getCode.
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
        // Only the trimmed code's emptiness is checked before moving on to the password rules.
        String code = mCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.msg_res_code_input_hint));
            return;
        }
        setPassword();
    }

    private void setPassword() {
        // The code is read again here without trimming, and that untrimmed value is the one passed
        // to resetPassword.
        String code = mCodeEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        String pwd2 = mPwdEt2.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.msg_res_account_password_empty_hint));
            return;
        }

        // Password rule: 6 to 20 characters inclusive, with at least one digit and one letter.
        // "abc123" passes, "abcdefg" fails for lacking a digit and "a1b2" fails on length; every
        // failure shows the same message.
        if (pwd.length() < 6 || pwd.length() > 20) {
            showToast(getString(R.string.msg_res_login_password_length_err));
            return;
        } else {
            boolean isNumber = false;
            boolean isLetter = false;
            // Records whether each kind of character appears at least once; characters that are
            // neither, such as punctuation, neither help nor block.
            for (int i = 0; i < pwd.length(); i++) {
                if (Character.isDigit(pwd.charAt(i))) {
                    isNumber = true;
                }
                if (Character.isLetter(pwd.charAt(i))) {
                    isLetter = true;
                }
            }
            if (!isNumber || !isLetter) {
                showToast(getString(R.string.msg_res_login_password_length_err));
                return;
            }
        }
        // The confirmation is checked only after the first password passes, then compared with
        // equals, so case and spaces must match exactly.
        if (TextUtils.isEmpty(pwd2)) {
            showToast(getString(R.string.msg_res_account_password_empty_hint2));
            return;
        }
        if (!pwd.equals(pwd2)) {
            showToast(getString(R.string.msg_res_account_password_empty_hint3));
            return;
        }
        // Only the code and the new password are sent. On success a confirmation toast shows and
        // the screen closes; otherwise the server message shows and the form stays open for
        // another try.
        RequestClient.resetPassword(code, pwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String s, int i) {
                STResponse er = STResponse.init(s);
                if (er.isSuccess()) {
                    showToast(getString(R.string.msg_res_account_password_empty_hint4));
                    finish();
                    return;
                } else {
                    showToast(er.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls on btnCode, and nulling the field
        // lets a pending getCode callback detect that the screen has closed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_password_set_change;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

}
