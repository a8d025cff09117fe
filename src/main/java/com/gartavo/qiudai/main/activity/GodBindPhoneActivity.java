package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Binds a phone (SMS code) before applying to take orders; then real-name certification follows. */
public class GodBindPhoneActivity extends AppCompatActivity {
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(this);
        phone.setHint("手机号");
        EditText code = new EditText(this);
        Button send = new Button(this);
        send.setText(R.string.send_yzm);
        send.setOnClickListener(v -> {
            if (Tools.isMobileNO(phone.getText().toString())) {
                RequestClient.sendOtherCode(phone.getText().toString(), 1, answer(() -> toast(getString(R.string.msg_code_get_code_ok))));
            } else {
                toast(getString(R.string.msg_code_phone_number_valid_c));
            }
        });
        Button submit = new Button(this);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> {
            UserBean user = Preferences.getUser();
            RequestClient.bindPhone(user.getUid(), user.getAccessToken(), phone.getText().toString(), code.getText().toString(),
                    0, "", "", answer(() -> {
                        startActivity(new Intent(this, UserCertificationActivity.class));
                        finish();
                    }));
        });
        root.addView(phone);
        root.addView(send);
        root.addView(code);
        root.addView(submit);
        setContentView(root);
    }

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
