/*
 * Phone-number-and-password sign-in screen. initView attaches one TextWatcher to both inputs, so
 * the login button is enabled only for an 11-character account with a 6–20-character password, and
 * it sends every clickable view to the single onClick switch. The login button and the two
 * third-party buttons first require the agreement checkbox. login() then checks the input again,
 * shows the shared tipDialog and posts the credentials with the country text, passing a successful
 * response to loginSuccess. That one tipDialog is used by every listener, the request callbacks
 * and the close path, each checking isShowing() before showing or dismissing it.
 */
package com.gartavo.qiudai.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.login.LoginActivity;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.AreaPositionBean;
import com.gartavo.qiudai.module.utils.OneKeyLogin;
import com.gartavo.qiudai.module.utils.third.QQLoginUtils;
import com.gartavo.qiudai.module.utils.third.ThirdLoginUtil;
import com.gartavo.qiudai.module.utils.third.WeChatLoginUtils;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.tencent.tauth.Tencent;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 密码登录
 */


public class LoginByPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Boolean extra set by start(boolean, Context); when true, the close button reopens one-key
     * login instead of going to LoginActivity.
     */
    private static final String ONE_KEY_JUMP = "ONE_KEY_JUMP";
    private static final String KICK_OUT = "KICK_OUT";
    /** Request code of the area picker (AreaPositionActivity), whose result sets the country code. */
    private static final int REQUEST_AREA = 1;
    @BindView(com.valvavia.tita.daidai.R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvForget)
    TextView tvForget;
    @BindView(R.id.tvOneKey)
    TextView tvOneKey;
    @BindView(R.id.btn_login)
    Button mLoginBtn;
    @BindView(R.id.ivLook)
    ImageView ivLook;
    @BindView(com.valvavia.tita.daidai.R.id.tv_xieyi)
    TextView mXieyiTv;
    @BindView(com.valvavia.tita.daidai.R.id.tv_privacy_xieyi)
    TextView mPrivacyXieyiTv;
    @BindView(R.id.tvCountry)
    TextView tvCountry;
    @BindView(R.id.edit_login_account)
    ClearableEditTextWithIcon etAccount;
    @BindView(R.id.edit_login_password)
    AppCompatEditText mPwdEt;
    @BindView(R.id.ivLoginWX)
    ImageView ivLoginWX;
    @BindView(R.id.ivLoginQQ)
    ImageView ivLoginQQ;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    /**
     * True while the password is masked; the ivLook click swaps the transformation method and
     * icon, then flips it.
     */
    private boolean isPwdHidden = true;
    /**
     * Created in initView, which must run before any click or callback touches it.
     */
    private QMUITipDialog tipDialog;
    private WeChatLoginUtils weChatLoginUtils;
    private QQLoginUtils qqLoginUtils;

    /**
     * Shared by both input fields, because the enable rule depends on both lengths and must be
     * recomputed whichever field changes.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Lengths are of untrimmed text. Example: a 10-digit account with an 8-character
            // password gives false; typing an 11th digit makes it true.
            boolean enable = etAccount.getText().length() == 11 && (mPwdEt.getText().length() >= 6 && mPwdEt.getText().length() <= 20);
            updateRightTopBtn(mLoginBtn, enable);
        }
    };

    /**
     * Plain launch with no extras, so ONE_KEY_JUMP is absent and the close button takes the
     * LoginActivity path.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginByPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK allows launching from a non-activity context; CLEAR_TOP with SINGLE_TOP reuses an
     * existing instance on top instead of stacking another.
     */
    public static void start(boolean isAutoStartLogin, Context context) {
        Intent intent = new Intent(context, LoginByPwdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ONE_KEY_JUMP, isAutoStartLogin);
        intent.putExtra(KICK_OUT, false);
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_login_by_password;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading)).create();

        etAccount.addTextChangedListener(textWatcher);
        mPwdEt.addTextChangedListener(textWatcher);

        ivClose.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvOneKey.setOnClickListener(this);
        ivLook.setOnClickListener(this);
        ivLoginWX.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);
        mXieyiTv.setOnClickListener(this);
        mPrivacyXieyiTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        tvCountry.setOnClickListener(this);

        // Each helper's listener only shows or dismisses tipDialog; hideLoading and done behave
        // the same.
        weChatLoginUtils = new WeChatLoginUtils();
        weChatLoginUtils.setListener(new ThirdLoginUtil.ThirdLoginListener() {
            @Override
            public void showLoading() {
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }
            }

            @Override
            public void hideLoading() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void done() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
        // Its login listener is also passed to Tencent.onActivityResultData in onActivityResult.
        qqLoginUtils = new QQLoginUtils(this);
        qqLoginUtils.setListener(new ThirdLoginUtil.ThirdLoginListener() {
            @Override
            public void showLoading() {
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }
            }

            @Override
            public void hideLoading() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void done() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void updateRightTopBtn(Button button, boolean enable) {
        button.setEnabled(enable);
    }


    /**
     * The three agreement-gated cases return early with a toast when cbLogin is unchecked; the
     * others end in break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.valvavia.tita.daidai.R.id.ivClose: {
                // Reading with a false default means a missing extra and an explicit false both
                // take the LoginActivity path. The one-key path keeps this activity open behind
                // the loading dialog, while the other path finishes it.
                if (getIntent().hasExtra(ONE_KEY_JUMP) && getIntent().getBooleanExtra(ONE_KEY_JUMP, false)) {
                    //开启一键登录页
                    if (!isFinishing() && !tipDialog.isShowing()) {
                        tipDialog.show();
                    }
                    OneKeyLogin.getInstance().openLogin(this, false);
                } else {
                    LoginActivity.start(this);
                    finish();
                }
            }
            break;
            case R.id.tvCountry: {
                // The chosen area comes back through onActivityResult under REQUEST_AREA.
                startActivityForResult(new Intent(this, AreaPositionActivity.class), REQUEST_AREA);
            }
            break;
            case R.id.tvForget: {
                startActivity(new Intent(this, ForgetPwdActivity.class));
            }
            break;
            case R.id.tvOneKey: {
                //打开一键登录
                OneKeyLogin.getInstance().openLogin(this, false);
            }
            break;
            case R.id.btn_login: {
                if (!cbLogin.isChecked()) {
                    showToast(getString(R.string.str_privacy_toast));
                    return;
                }
                login();
            }
            break;
            case R.id.ivLook: {
                // The flag is flipped only after the method and icon are swapped, so it describes
                // the new state.
                if (isPwdHidden) {
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_hide);
                } else {
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    ivLook.setImageResource(R.mipmap.icon_login_pwd_show);
                }
                isPwdHidden = !isPwdHidden;
                mPwdEt.postInvalidate();
                // setSelection puts the cursor after the last character so typing resumes at the
                // end; the instanceof check guards the cast.
                CharSequence pwdText = mPwdEt.getText();
                if (pwdText instanceof Spannable) {
                    Spannable spanText = (Spannable) pwdText;
                    Selection.setSelection(spanText, pwdText.length());
                }
            }
            break;
            case R.id.ivLoginWX: {
                if (!cbLogin.isChecked()) {
                    showToast(getString(R.string.str_privacy_toast));
                    return;
                }
                // The helpers are set in initView; the check covers a click arriving before that.
                if (weChatLoginUtils != null) {
                    weChatLoginUtils.login();
                }
            }
            break;
            case R.id.ivLoginQQ: {
                if (!cbLogin.isChecked()) {
                    showToast(getString(R.string.str_privacy_toast));
                    return;
                }
                if (qqLoginUtils != null) {
                    qqLoginUtils.login();
                }
            }
            break;
            case com.valvavia.tita.daidai.R.id.tv_xieyi: {
                // The title extra is a string resource id (an int), not text.
                startActivity(new Intent(this, H5CommonActivity.class).putExtra
                        ("url", StaticData.appagreementUrl).putExtra("title", R.string
                        .msg_code_app_user_xieyi));
            }
            break;
            case com.valvavia.tita.daidai.R.id.tv_privacy_xieyi: {
                startActivity(new Intent(this, H5CommonActivity.class).putExtra
                        ("url", StaticData.appagreementPrivacyUrl).putExtra("title", R.string
                        .msg_code_app_yinsi_xieyi));
            }
            break;
        }
    }

    /**
     * Checks run in order: phone format, empty, exactly 11 characters, then password empty and
     * 6–20 length. The first failure shows a toast and stops. Trim removes only outer spaces, so "
     * abc123  " becomes 6 characters and passes. A password padded with spaces can enable the
     * button but still fail here.
     */
    private void login() {
        String accountStr = etAccount.getText().toString().trim();
        if (!Tools.isMobileNO(accountStr)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(accountStr)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (accountStr.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        String pwdStr = mPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwdStr)) {
            showToast(getString(R.string.msg_res_login_password_empty));
            return;
        }
        if (pwdStr.length() < 6 || pwdStr.length() > 20) {
            showToast(getString(R.string.msg_res_login_password_length_err));
            return;
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        // The third argument is always an empty string, and the country code is whatever tvCountry
        // currently shows.
        RequestClient.accountLogin(accountStr, pwdStr, "", tvCountry.getText().toString(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                // On success the dialog stays up; the listener set in loginSuccess dismisses it.
                if (stResponse.isSuccess()) {
                    loginSuccess(stResponse);
                    //上报登录成功事件
                    ValvaviaDataAPI.sharedInstance().onEvent(LoginByPwdActivity.this, null, "登录",
                            "login", "账号密码登录成功", "");
                } else {
                    // Clearing the field fires the watcher, and an empty password disables the
                    // login button.
                    mPwdEt.setText("");
                    showToast(stResponse.getMessage());
                    if (tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Parses the response into a UserBean and hands it to a new ThirdLoginUtil, whose listener
     * dismisses the shared dialog on hideLoading or done.
     */
    private void loginSuccess(STResponse response) {
        UserBean bean = response.getObject(UserBean.class);
        ThirdLoginUtil thirdLoginUtil = new ThirdLoginUtil(this);
        thirdLoginUtil.loginByPwd(bean);
        thirdLoginUtil.setListener(new ThirdLoginUtil.ThirdLoginListener() {
            @Override
            public void showLoading() {
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }
            }

            @Override
            public void hideLoading() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void done() {
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, the picker's intent carries an AreaPositionBean under EXTRA_AREA; its
        // code replaces the country text that login() sends.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            tvCountry.setText(((AreaPositionBean) data.getSerializableExtra(AreaPositionActivity.EXTRA_AREA)).getCode());
        }
        // QQ登录授权返回码
        if (requestCode == 11101 || requestCode == 10102) {
            // Forwarded only if the helper was created, so that its listener receives the
            // authorization result.
            if (qqLoginUtils != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginUtils.getLoginListener());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView ran; a dialog still showing is dismissed
        // before the activity is destroyed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
