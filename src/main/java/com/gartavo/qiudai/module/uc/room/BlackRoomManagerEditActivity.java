/*
 * Edits the room name taken from the intent extras and saves it through roomModify, passing the
 * other room fields from the extras. On success it posts RefreshUpdateRoomEvent(1) and closes. A
 * server refusal shows the server's message and keeps the screen open; a network error shows a
 * toast and also keeps it open.
 */
package com.gartavo.qiudai.module.uc.room;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.RefreshUpdateRoomEvent;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/** Renames the user's own room ("roomId", "roomName"; "icon", "ptype", "ctype" are sent back unchanged). */
public class BlackRoomManagerEditActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_room_manager_edit);
        EditText name = findViewById(R.id.etRoomName);
        // Prefills the field with the current name; a missing extra leaves it empty.
        name.setText(getIntent().getStringExtra("roomName"));
        findViewById(R.id.btnRoomSave).setOnClickListener(v -> {
            // A blank or whitespace-only name is refused here with a toast, and no request is
            // sent.
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                Toast.makeText(this, R.string.msg_code_room_name_text_count, Toast.LENGTH_SHORT).show();
                return;
            }
            // The name is sent trimmed. ptype and ctype default to 1 when their extras are missing
            // and are sent as strings, so a missing ptype goes out as "1".
            RequestClient.roomModify(getIntent().getStringExtra("roomId"), name.getText().toString().trim(),
                    getIntent().getStringExtra("icon"), "" + getIntent().getIntExtra("ptype", 1),
                    "" + getIntent().getIntExtra("ctype", 1), new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The screen stays open on a network failure so the save can be tried
                            // again.
                            Toast.makeText(BlackRoomManagerEditActivity.this, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            STResponse answer = STResponse.init(response);
                            if (answer.isSuccess()) {
                                // The event is posted before finish, so subscribers learn of the
                                // new name as this screen closes.
                                EventBus.getDefault().post(new RefreshUpdateRoomEvent(1));
                                finish();
                            } else {
                                Toast.makeText(BlackRoomManagerEditActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        });
    }
}
