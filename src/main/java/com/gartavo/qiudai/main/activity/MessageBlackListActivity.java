/*
 * Lists the accounts on the IM black list and takes an account off when its row is tapped. The
 * list is read once in onCreate. A row leaves the adapter only after the IM service reports code
 * 200; any other result leaves the row and shows nothing.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;

/** Settings → black list: the accounts blocked in IM; a tap takes one off the list. */
public class MessageBlackListActivity extends UI {
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_black_list);
        ListView list = findViewById(R.id.lv_black_list);
        // The black list is copied into a new ArrayList, which the adapter's remove then works on.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(NIMClient.getService(FriendService.class).getBlackList()));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String account = adapter.getItem(position);
            NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    // Only code 200 removes the row and confirms; error codes and exceptions pass
                    // silently.
                    if (code == 200) {
                        adapter.remove(account);
                        Toast.makeText(MessageBlackListActivity.this, R.string.msg_code_detach_black_list_ok, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }
}
