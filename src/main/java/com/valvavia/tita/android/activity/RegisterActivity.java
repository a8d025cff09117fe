/*
 * First step of registration, or phone binding when the intent extra "type" is "bind". Get-code
 * validates the phone number and asks HessianApi for a code: a bind code uses the logged-in user's
 * uid and QdId, a register code uses only the phone. The get-code button then locks for sixty
 * seconds. codeSendable, getCodeButton and codeTimer are shared by onClick, ResendCodeTimer and
 * CodeCallback, which together decide when another code may be requested. Next validates every
 * field and fills a new UserBeanV2. Registration stores that object in MApplication and calls
 * register; binding calls bindPhone with the logged-in user's ids. instance exposes the most
 * recently created screen as a static field.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

/***
 * 注册第一步：输入手机号码，获取验证码和密码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView  bottomText;
    private Button nextButton, getCodeButton;
    private ImageView eyeIcon;
    private ResendCodeTimer codeTimer;
    /**
     * True while a code may be requested. It becomes false as soon as a request is issued and true
     * again when the countdown finishes or the server reply carries a code other than 200.
     */
    private boolean codeSendable = true;
    private EditText userNameInput, passwordInput, verificationCodeInput;
    UserBeanV2 user;
    /**
     * Set in initViews, so it always refers to the most recently created instance of this screen.
     */
    public static Activity instance;
    private String deviceId;
    //页面类型，是注册还是绑定
    private String type = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        nextButton = (Button) findViewById(R.id.btn_next);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        nextButton.setOnClickListener(this);
        // Null when the extra is absent. "bind".equals handles null, so any other value, null
        // included, selects registration.
        type = getIntent().getStringExtra("type");
        if ("bind".equals(type)) {
            title.setText(getString(R.string.bind_phone_number_top_title));
            // The shared bottom tip is formatted with the name of the current action, bind or
            // register.
            bottomText.setText(getString(R.string.register_bottom_tips, getString(R.string.bind_title)));
            nextButton.setText(getString(R.string.bind_title));
        } else {
            title.setText(getString(R.string.register));
            bottomText.setText(getString(R.string.register_bottom_tips, getString(R.string.register_top_title)));
            nextButton.setText(getString(R.string.next));
        }

        instance = this;
        ImageButton backIcon = (ImageButton) findViewById(R.id.btn_back);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        userNameInput = (EditText) findViewById(R.id.et_user_name);
        passwordInput = (EditText) findViewById(R.id.et_password);
        eyeIcon = (ImageView) findViewById(R.id.iv_eye);
        eyeIcon.setOnClickListener(this);
        verificationCodeInput = (EditText) findViewById(R.id.et_verification_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
        // 60000 ms with a tick every 1000 ms, so the button label counts down about once a second
        // for a minute.
        codeTimer = new ResendCodeTimer(60 * 1000, 1000);

        //获取设备唯一标识符
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Read once here and copied into the user built on Next. The code requests pass
        // CommonUtils2.getDeviceIdentity instead.
        deviceId = telephonyManager.getDeviceId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 发送绑定验证码
     */
    private void sendBindCode() {
        UserBeanV2 userBean = MApplication.getInstance().getUserV2();
        // With no logged-in user no bind code is requested. onClick still locks the button and
        // starts the countdown.
        if (userBean != null)
            HessianApi.sendBindCode(userBean.getUid(), userNameInput.getText().toString().trim()
                    , userBean.getQdId(), CommonUtils2.getDeviceIdentity(this), new CodeCallback(new BindCodeCallback(this)));
    }

    /**
     * 发送注册验证码
     */
    private void sendRegisterCode() {
        // The trimmed phone and the literal "1" are passed. The reply goes through CodeCallback so
        // a refusal can end the lockout.
        HessianApi.getVerifyCode(userNameInput.getText().toString().trim(), "1", new CodeCallback(new GetCodeCallback(this)));
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_get_code:
                // The empty check comes first so an empty field gets the "input phone" message
                // rather than the format message.
                if (0 == userNameInput.getText().length()) {
                    Toast.makeText(this, getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils2.isPhoneNumber(userNameInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_input_right_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                // While the countdown runs, clicks are ignored without a message.
                if (codeSendable) {
                    if (!CommonUtils2.isNetworkAvailable(this)) {
                        Toast.makeText(this, getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //友盟事件统计：获取验证码
                    MobclickAgent.onEvent(this, "get_validation_code_id");
                    if ("bind".equals(type))
                        sendBindCode();
                    else
                        sendRegisterCode();
                    // The lock is set right after the request is issued, not when the reply
                    // arrives. A quick reply can therefore cancel a timer that has only just
                    // started.
                    codeSendable = false;
                    getCodeButton.setEnabled(codeSendable);
                    codeTimer.start();
                }
                break;
            case R.id.iv_eye:
                //眼睛图标：切换密码明文/密文显示
                boolean checked = false;
                // A missing tag counts as false, meaning the password is hidden at first.
                if (null != eyeIcon.getTag()) {
                    checked = (Boolean) eyeIcon.getTag();
                }
                if (checked) {
                    eyeIcon.setImageResource(R.drawable.icon_eye_normal);
                    // The visible state of the field comes from the input-type variation. On the
                    // first tap the tag is null, so the field switches to visible-password, the
                    // pressed icon shows and the tag becomes true. The next tap restores password
                    // masking.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeIcon.setImageResource(R.drawable.icon_eye_pressed);
                }
                eyeIcon.setTag(!checked);
                break;
            case R.id.btn_next:
                if (0 == userNameInput.getText().length()) {
                    Toast.makeText(this, getString(R.string.please_input_phone),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils2.isPhoneNumber(userNameInput.getText().toString())) {
                    Toast.makeText(this, getString(R.string.please_input_right_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (0 == verificationCodeInput.getText().length()) {
                    Toast.makeText(this, getString(R.string.please_input_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is checked without trimming, so spaces count toward its length and
                // format.
                String password = passwordInput.getText().toString();
                if (0 == password.length()) {
                    Toast.makeText(this, getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!CommonUtils2.isPasswordValid(password)) {
                    Toast.makeText(this, getString(R.string.password_invalid_format), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new object is built on each valid click from the raw field text, plus the
                // deviceId read in initViews.
                user = new UserBeanV2();
                user.setPhone(userNameInput.getText().toString());
                user.setCode(verificationCodeInput.getText().toString());
                user.setPassword(passwordInput.getText().toString());
                user.setDeviceId(deviceId);
                if ("bind".equals(type)) {
                    bindPhone();
                } else {
                    ((MApplication) getApplication()).setUserV2(user);
                    register();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号码
     */
    private void bindPhone() {
        UserBeanV2 userBean = MApplication.getInstance().getUserV2();
        if (userBean == null) {
            return;
        }
        // Ids come from the logged-in user, while phone, code and password come from the form
        // values held in user.
        HessianApi.bindPhone(userBean.getQdId(), user.getPhone(), userBean.getUid(),
                user.getCode(), user.getPassword(), CommonUtils2.getDeviceIdentity(this),
                new BindPhoneCallback(this));
    }

    /**
     * 注册
     */
    private void register() {
        // Arguments go in the order code, password, phone, and the result goes to
        // RegisterCallback.
        HessianApi.register(UserBeanV2.class, user.getCode(), user.getPassword(),
                user.getPhone(), new RegisterCallback(this));
    }

    /**
     * Hands the reply of a code request on. A code the server refuses to send ends the lockout at
     * once, so another number can be tried.
     */
    class CodeCallback extends HessianCallback {

        /**
         * The screen-specific handler. CodeCallback always forwards to it before doing any timer
         * handling of its own.
         */
        private final HessianCallback callback;

        CodeCallback(HessianCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSucced(HessianResult result) {
            callback.onSucced(result);
            // CountDownTimer.cancel does not call onFinish, so it is called directly to re-enable
            // the button and restore its text. A network failure in onFailure leaves the countdown
            // running to its end.
            if (result.getCode() != 200) {
                codeTimer.cancel();
                codeTimer.onFinish();
            }
        }

        @Override
        public void onFailure(Throwable error) {
            callback.onFailure(error);
        }
    }

    /***
     * 获取验证码按钮倒计时器
     *
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables requests and restores the label, whether the minute ran out or
            // CodeCallback ended it early.
            codeSendable = true;
            getCodeButton.setEnabled(codeSendable);
            getCodeButton.setText(getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 45000 ms remaining shows "45秒后重试".
            getCodeButton.setText((millisUntilFinished / 1000) + "秒后重试");
        }

    }

}
