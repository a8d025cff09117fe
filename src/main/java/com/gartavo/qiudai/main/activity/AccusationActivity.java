package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.Utils.ToastUtils;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The complaint center: a reason and a description about a user or a room (toReportId, toReportType "2" for a room). */
public class AccusationActivity extends AppCompatActivity {
    private static final String[] REASONS = {"色情低俗", "政治敏感", "广告骚扰", "辱骂攻击", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("投诉中心");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 30, 30, 30);
        RadioGroup reasons = new RadioGroup(this);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton reason = new RadioButton(this);
            reason.setId(i + 1);
            reason.setText(REASONS[i]);
            reasons.addView(reason);
        }
        EditText detail = new EditText(this);
        detail.setHint("请描述投诉内容");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            if (reasons.getCheckedRadioButtonId() == -1) {
                ToastUtils.showToast("请选择投诉原因");
                return;
            }
            String text = REASONS[reasons.getCheckedRadioButtonId() - 1];
            if (!TextUtils.isEmpty(detail.getText())) {
                text += "：" + detail.getText();
            }
            RequestClient.accusation(getIntent().getStringExtra("toReportId"), getIntent().getStringExtra("toReportType"), text, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse resp = STResponse.init(response);
                    ToastUtils.showToast(resp.isSuccess() ? "投诉已提交" : resp.getMessage());
                    if (resp.isSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        });
        content.addView(reasons);
        content.addView(detail);
        content.addView(submit);
        setContentView(content);
    }
}
