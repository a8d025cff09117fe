/*
 * Lets the user pick a reason from a radio group and optionally add a description, then sends the
 * combined text with the report target id and type taken from the launching intent. A successful
 * reply toasts a confirmation, sets RESULT_OK and closes the screen. A failed reply or a network
 * error only toasts a message and leaves the form open for another try.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The complaint center: a reason and a description about a user or a room (toReportId, toReportType "2" for a room). */
public class AccusationActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.accusation_title);
        setContentView(R.layout.activity_accusation);
        RadioGroup reasons = findViewById(R.id.rg_reason);
        EditText detail = findViewById(R.id.et_detail);
        Button submit = findViewById(R.id.btn_submit);
        submit.setOnClickListener(v -> {
            // -1 means no radio button is checked, so nothing is sent until a reason is picked.
            if (reasons.getCheckedRadioButtonId() == -1) {
                ToastUtils.showToast(getString(R.string.accusation_choose_reason));
                return;
            }
            String text = ((RadioButton) findViewById(reasons.getCheckedRadioButtonId())).getText().toString();
            // With a description, the reason's label and the description are merged through a
            // format string; without one, the label is sent alone.
            if (!TextUtils.isEmpty(detail.getText())) {
                text = getString(R.string.accusation_reason_detail, text, detail.getText());
            }
            // The target id and type are passed exactly as the opener put them in the intent
            // extras.
            RequestClient.accusation(getIntent().getStringExtra("toReportId"), getIntent().getStringExtra("toReportType"), text, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse resp = STResponse.init(response);
                    ToastUtils.showToast(resp.isSuccess() ? getString(R.string.accusation_sent) : resp.getMessage());
                    if (resp.isSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        });
    }
}
