package com.gartavo.qiudai.module.chat;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Mutes a room member (extras roomId, operationToId) for a chosen time, through operationRoomRole type 5. */
public class ForbiddenWordsActivity extends AppCompatActivity {
    private static final String[] NAMES = {"10分钟", "1小时", "1天", "永久"};
    private static final String[] MINUTES = {"10", "60", "1440", "-1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("禁言");
        String roomId = getIntent().getStringExtra("roomId");
        String sid = getIntent().getStringExtra("operationToId");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            String time = MINUTES[i];
            Button item = new Button(this);
            item.setText("禁言" + NAMES[i]);
            item.setOnClickListener(v -> RequestClient.operationRoomRole(StaticData.getIMHead() + sid, 5, roomId, sid,
                    Tools.getPhoneBrand(), Tools.getVersionName(this), "", time, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            STResponse resp = STResponse.init(response);
                            ToastUtils.showToast(resp.isSuccess() ? "已禁言" : resp.getMessage());
                            if (resp.isSuccess()) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }));
            content.addView(item);
        }
        setContentView(content);
    }
}
