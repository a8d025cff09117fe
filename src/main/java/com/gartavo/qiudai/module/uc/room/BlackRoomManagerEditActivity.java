package com.gartavo.qiudai.module.uc.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.avchart.model.RefreshUpdateRoomEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/** Renames the user's own room ("roomId", "roomName"; "icon", "ptype", "ctype" are sent back unchanged). */
public class BlackRoomManagerEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setText(getIntent().getStringExtra("roomName"));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> {
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Toast.makeText(this, "请输入房间名称", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestClient.roomModify(getIntent().getStringExtra("roomId"), name.getText().toString().trim(),
                    getIntent().getStringExtra("icon"), "" + getIntent().getIntExtra("ptype", 1),
                    "" + getIntent().getIntExtra("ctype", 1), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            STResponse answer = STResponse.init(response);
                            if (answer.isSuccess()) {
                                EventBus.getDefault().post(new RefreshUpdateRoomEvent(1));
                                finish();
                            } else {
                                Toast.makeText(BlackRoomManagerEditActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        });
        root.addView(name);
        root.addView(save);
        setContentView(root);
    }
}
