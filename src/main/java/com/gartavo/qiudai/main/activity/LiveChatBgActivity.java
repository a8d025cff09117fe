package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.Utils.ToastUtils;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Picks the background of a room (extra "roomid"); the picked one is saved on the server and returned as "bg". */
public class LiveChatBgActivity extends AppCompatActivity {
    private static final String[] BACKGROUNDS = {"默认", "星空", "海边", "森林"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("房间背景");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            String bg = String.valueOf(i);
            Button item = new Button(this);
            item.setText(BACKGROUNDS[i]);
            item.setOnClickListener(v -> RequestClient.setRoomBg(getIntent().getStringExtra("roomid"), bg, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse resp = STResponse.init(response);
                    if (resp.isSuccess()) {
                        setResult(RESULT_OK, getIntent().putExtra("bg", bg));
                        finish();
                    } else {
                        ToastUtils.showToast(resp.getMessage());
                    }
                }
            }));
            content.addView(item);
        }
        setContentView(content);
    }
}
