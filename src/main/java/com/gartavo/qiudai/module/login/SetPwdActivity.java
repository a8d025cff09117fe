/*
 * Screen for setting a password from two entry fields, with an eye icon for each field to show or
 * mask its text, a confirm button, and a close icon that finishes the activity. onClick routes the
 * eye icons to their toggles and btnConfirm to setPassword. setPassword checks the pair locally
 * with the same rules and messages as ResetPwdActivity.setPassword, then sends only the password
 * through RequestClient.setPassword.
 */
package com.gartavo.qiudai.module.login;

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

import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.valvavia.tita.daidai.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(com.gartavo.qiudai.R.id.edit_login_password)
    AppCompatEditText mPwdEt;
    @BindView(com.gartavo.qiudai.R.id.edit_login_password2)
    AppCompatEditText mPwdEt2;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(com.gartavo.qiudai.R.id.ivLook)
    ImageView ivLook;
    @BindView(com.gartavo.qiudai.R.id.ivLook2)
    ImageView ivLook2;
    @BindView(com.gartavo.qiudai.R.id.llSet)
    LinearLayout llSet;

    @Override
    public void initView() {
        // llSet is forced visible, so the password block shows whatever its default visibility in
        // the layout.
        llSet.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(v -> {
            finish();
        });
        btnConfirm.setOnClickListener(this);
        ivLook.setOnClickListener(this);
        ivLook2.setOnClickListener(this);
    }

    /**
     * Nothing to load; all state comes from what the user types.
     */
    @Override
    public void initData() {

    }

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_password_set;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ivClose never reaches this switch because its own lambda finishes
        // the activity.
        switch (view.getId()){
            case com.gartavo.qiudai.R.id.ivLook://查看密码
                // A true flag switches to plain text and the hide icon, while false restores the
                // mask; the flag flips after either branch.
                if (isPwdHidden) {
                    mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook.setImageResource(com.gartavo.qiudai.R.mipmap.icon_login_pwd_hide);
                } else {
                    mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook.setImageResource(com.gartavo.qiudai.R.mipmap.icon_login_pwd_show);
                }
                isPwdHidden = !isPwdHidden;
                mPwdEt.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence epwd = mPwdEt.getText();
                // The cast is guarded because the selection can only be set on a Spannable; this
                // places the cursor after the last character.
                if (epwd instanceof Spannable) {
                    Selection.setSelection((Spannable) epwd, epwd.length());
                }
                break;
            case com.gartavo.qiudai.R.id.ivLook2://查看密码
                // The same toggle for the confirmation field, using isPwdHidden2 so the two fields
                // stay independent.
                if (isPwdHidden2) {
                    mPwdEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivLook2.setImageResource(com.gartavo.qiudai.R.mipmap.icon_login_pwd_hide);
                } else {
                    mPwdEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivLook2.setImageResource(com.gartavo.qiudai.R.mipmap.icon_login_pwd_show);
                }
                isPwdHidden2 = !isPwdHidden2;
                mPwdEt2.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence epwd2 = mPwdEt2.getText();
                if (epwd2 instanceof Spannable) {
                    Selection.setSelection((Spannable) epwd2, epwd2.length());
                }
                break;
            case R.id.btnConfirm:
                setPassword();
                break;
                default:
                    break;
        }
    }

    /**
     * Both flags start true, treating the fields as masked, so the first tap on each eye icon
     * reveals its text.
     */
    private boolean isPwdHidden = true;
    private boolean isPwdHidden2 = true;

    private void setPassword() {
        String pwd = mPwdEt.getText().toString();
        String pwd2 = mPwdEt2.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            showToast(getString(com.gartavo.qiudai.R.string.msg_res_account_password_empty_hint));
            return;
        }
        // Accepted passwords are 6 to 20 characters long and contain at least one digit and one
        // letter. "pass12" passes, "passwd" and "123456" fail, and "ab1" fails on length, all with
        // the same message.
        if (pwd.length() >= 6 && pwd.length() <= 20) {
            boolean isNumber = false;
            boolean isLetter = false;
            for (int i = 0; i < pwd.length(); i++) {
                if (Character.isDigit(pwd.charAt(i))) {
                    isNumber = true;
                }
                if (Character.isLetter(pwd.charAt(i))) {
                    isLetter = true;
                }
            }
            if (!isNumber || !isLetter) {
                showToast(getString(com.gartavo.qiudai.R.string.msg_res_login_password_length_err));
                return;
            }
        } else {
            showToast(getString(com.gartavo.qiudai.R.string.msg_res_login_password_length_err));
            return;
        }
        // The confirmation is checked only after the first field passes; equals requires an exact
        // match, including case.
        if(TextUtils.isEmpty(pwd2)){
            showToast(getString(com.gartavo.qiudai.R.string.msg_res_account_password_empty_hint2));
            return;
        }
        if (!pwd.equals(pwd2)) {
            showToast(getString(com.gartavo.qiudai.R.string.msg_res_account_password_empty_hint3));
            return;
        }
        // On success a toast shows and the screen closes. A failed response shows the server
        // message and keeps the form open, and onError shows a network-error text.
        RequestClient.setPassword(pwd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String s, int i) {
                STResponse er = STResponse.init(s);
                if (er.isSuccess()) {
                    showToast(getString(com.gartavo.qiudai.R.string.msg_res_account_password_set_success));
                    finish();
                    return;
                } else {
                    showToast(er.getMessage());
                }
            }
        });
    }


}
