/*
 * Binds a phone number to the logged-in account in two server calls. One button asks the server to
 * text a code to the typed number; the other sends the number and code with the stored user's uid
 * and access token. Both requests go through the answer callback, so a network error or a failed
 * reply only shows a toast and leaves the screen as it is. When binding succeeds, real-name
 * certification opens and this screen closes.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Binds a phone (SMS code) before applying to take orders; then real-name certification follows. */
public class GodBindPhoneActivity extends UI {
    /**
     * Read again at each click, so the number bound is whatever the field holds at submit time,
     * not necessarily the one the code was sent to.
     */
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_bind_phone);
        phone = findViewById(R.id.et_phone);
        EditText code = findViewById(R.id.et_code);
        View send = findViewById(R.id.btn_send_code);
        send.setOnClickListener(v -> {
            // Only a number that Tools.isMobileNO accepts gets a code request; the 1 passed along
            // is the code type the server receives.
            if (Tools.isMobileNO(phone.getText().toString())) {
                RequestClient.sendOtherCode(phone.getText().toString(), 1, answer(() -> toast(getString(R.string.msg_code_get_code_ok))));
            } else {
                toast(getString(R.string.msg_code_phone_number_valid_c));
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            UserBean user = Preferences.getUser();
            RequestClient.bindPhone(user.getUid(), user.getAccessToken(), phone.getText().toString(), code.getText().toString(),
                    0, "", "", answer(() -> {
                        // Finishing here means backing out of certification does not return to
                        // this form.
                        startActivity(new Intent(this, UserCertificationActivity.class));
                        finish();
                    }));
        });
    }

    /**
     * Turns a server reply into one of three outcomes: onSuccess runs only when STResponse reports
     * success, otherwise the server's message is toasted, and a transport error shows the generic
     * network-error text.
     */
    private StringCallback answer(Runnable onSuccess) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse answer = STResponse.init(response);
                if (answer.isSuccess()) {
                    onSuccess.run();
                } else {
                    toast(answer.getMessage());
                }
            }
        };
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
