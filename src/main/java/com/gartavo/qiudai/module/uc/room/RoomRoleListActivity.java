/*
 * Fetches the roles for the roomId extra and adds one line per entry, nickname and role name, in
 * the order the server sends them. A network failure shows a toast; an unsuccessful answer leaves
 * the list empty without any message.
 */
package com.gartavo.qiudai.module.uc.room;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The managers of a room ("roomId"): nickname and role, a row each. */
public class RoomRoleListActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_text_list);
        ListView list = findViewById(R.id.lvRoomRows);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        RequestClient.roomRoleList(getIntent().getStringExtra("roomId"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast uses the application context, not the activity.
                Toast.makeText(getApplicationContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse answer = STResponse.init(response);
                if (answer.isSuccess()) {
                    // The data must be a JSON array of objects; other data makes getAsJsonArray
                    // throw.
                    for (JsonElement row : JsonParser.parseString(answer.getData()).getAsJsonArray()) {
                        JsonObject role = row.getAsJsonObject();
                        // Each line reads as the nickname, two spaces, then the role name. A
                        // missing nickname or roleName field makes get return null, and the call
                        // on it fails.
                        adapter.add(role.get("nickname").getAsString() + "  " + role.get("roleName").getAsString());
                    }
                }
            }
        });
    }
}
