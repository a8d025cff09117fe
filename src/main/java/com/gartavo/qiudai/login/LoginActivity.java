/*
 * Runs phone-and-code login. Both actions first validate the phone with Tools.isMobileNO, then
 * call RequestClient and act on its callbacks. A successful code request disables the code button
 * for a 60-second countdown. A successful login parses a UserBean from the response and hands it
 * to ThirdLoginUtil.loginByPwd. Failures show the server's message or a network-error toast.
 */
package com.gartavo.qiudai.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.module.login.LoginByPwdActivity;
import com.gartavo.qiudai.module.utils.third.ThirdLoginUtil;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** SMS login: the code sent to the phone signs the user in; the server registers a new number. */
public class LoginActivity extends AppCompatActivity {
    private EditText etPhone;
    private EditText etCode;
    private Button btnCode;
    /**
     * Ticks every second for 60 seconds. onTick shows the whole seconds left by integer division,
     * so 59,400 ms shows as 59.
     */
    private final CountDownTimer countDown = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(millisUntilFinished / 1000 + getString(R.string.msg_code_after_second_resend));
        }

        @Override
        public void onFinish() {
            // Re-enables the button that a successful send disabled and offers to get a code
            // again.
            btnCode.setEnabled(true);
            btnCode.setText(R.string.msg_res_code_reget);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        etPhone = findViewById(R.id.etLoginPhone);
        etCode = findViewById(R.id.etLoginCode);
        btnCode = findViewById(R.id.btnLoginCode);
        btnCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btnLoginByCode).setOnClickListener(v -> login());
        findViewById(R.id.tvLoginByPwd).setOnClickListener(v -> {
            // Switching to password login closes this screen, so pressing back does not return
            // here.
            LoginByPwdActivity.start(this);
            finish();
        });
    }

    private String phone() {
        String phone = etPhone.getText().toString().trim();
        // An invalid number is reported here, and callers stop on the null return without showing
        // a second message.
        if (!Tools.isMobileNO(phone)) {
            toast(getString(R.string.msg_code_phone_number_valid_c));
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        RequestClient.sendOtherCode(phone, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // STResponse.init parses the raw body, and isSuccess chooses between starting the
                // timer and showing the server's message.
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // The button is locked only after the server accepts the request, and it stays
                    // locked until the countdown's onFinish.
                    btnCode.setEnabled(false);
                    countDown.start();
                    toast(getString(R.string.msg_code_get_code_ok));
                } else {
                    toast(resp.getMessage());
                }
            }
        });
    }

    private void login() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        String code = etCode.getText().toString().trim();
        // An empty code is caught here, so no request is sent.
        if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.msg_code_empty_code));
            return;
        }
        RequestClient.accountLogin(phone, "", code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    new ThirdLoginUtil(LoginActivity.this).loginByPwd(resp.getObject(UserBean.class));
                } else {
                    toast(resp.getMessage());
                }
            }
        });
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks do not write to the button after the activity is gone.
        countDown.cancel();
        super.onDestroy();
    }
}
