/*
 * Collects a real name and an ID number and sends them to userCertification. The click handler
 * checks locally that the name is non-empty and the number has exactly 18 characters; if not, it
 * shows certification_incomplete and sends nothing. On a successful reply the second application
 * step opens and this screen closes. A failed reply toasts the server's message, and a network
 * error shows the generic text.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Real-name certification (name and 18-character ID number); once the server accepts it, applying goes on at step 2. */
public class UserCertificationActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_certification);
        EditText name = findViewById(R.id.et_real_name);
        EditText idCard = findViewById(R.id.et_idcard);
        View submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(v -> {
            // Only the length is checked, e.g. 17 or 19 characters are refused here while any 18
            // characters go to the server.
            if (TextUtils.isEmpty(name.getText()) || idCard.length() != 18) {
                Toast.makeText(this, R.string.certification_incomplete, Toast.LENGTH_SHORT).show();
                return;
            }
            RequestClient.userCertification(name.getText().toString(), idCard.getText().toString(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(UserCertificationActivity.this, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse answer = STResponse.init(response);
                    if (answer.isSuccess()) {
                        startActivity(new Intent(UserCertificationActivity.this, ApplyStep2Activity.class));
                        // Finishing means backing out of step 2 does not return to this form.
                        finish();
                    } else {
                        Toast.makeText(UserCertificationActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
}
