package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Real-name certification (name and 18-character ID number); once the server accepts it, applying goes on at step 2. */
public class UserCertificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("真实姓名");
        EditText idCard = new EditText(this);
        idCard.setHint("身份证号");
        Button submit = new Button(this);
        submit.setText("提交认证");
        submit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(name.getText()) || idCard.length() != 18) {
                Toast.makeText(this, "请填写真实姓名和18位身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestClient.userCertification(name.getText().toString(), idCard.getText().toString(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse answer = STResponse.init(response);
                    if (answer.isSuccess()) {
                        startActivity(new Intent(UserCertificationActivity.this, ApplyStep2Activity.class));
                        finish();
                    } else {
                        Toast.makeText(UserCertificationActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        root.addView(name);
        root.addView(idCard);
        root.addView(submit);
        setContentView(root);
    }
}
