/*
 * Fetches the change log for the roomId extra and shows each entry as one line of text. The
 * response data is parsed as a JSON array of objects with time and content fields. Each entry is
 * inserted at the top, so the last entry in the array is shown first.
 */
package com.gartavo.qiudai.module.uc.room;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.common.activity.UI;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** What was changed in a room ("roomId", titled "roomName"): time and change, newest first. */
public class RoomManagerRecordActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room name extra becomes the screen title.
        setTitle(getIntent().getStringExtra("roomName"));
        setContentView(R.layout.activity_room_text_list);
        ListView list = findViewById(R.id.lvRoomRows);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // A failed request is ignored and the list stays empty.
        RequestClient.roomManageRecord(getIntent().getStringExtra("roomId"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse answer = STResponse.init(response);
                if (answer.isSuccess()) {
                    // If the data is not a JSON array, getAsJsonArray throws.
                    for (JsonElement row : JsonParser.parseString(answer.getData()).getAsJsonArray()) {
                        JsonObject record = row.getAsJsonObject();
                        // Inserting at 0 reverses the order: records A, B, C are shown C, B, A,
                        // each as "time  content" with two spaces. A record without time or
                        // content makes get return null, and the call on it fails.
                        adapter.insert(record.get("time").getAsString() + "  " + record.get("content").getAsString(), 0);
                    }
                }
            }
        });
    }
}
