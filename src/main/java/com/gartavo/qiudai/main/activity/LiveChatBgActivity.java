/*
 * Lets the user pick one of four backgrounds for the room named by the "roomid" extra. Each button
 * sends its index as a string to setRoomBg. On success the screen returns RESULT_OK with the index
 * as "bg", posts the button's text in a RefreshLiveBackgroudEvent and closes. A failed or
 * unreachable request only shows a toast.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.avchart.model.RefreshLiveBackgroudEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the background of a room (extra "roomid"); the picked one is saved on the server, returned as "bg" and its
 * name posted in a RefreshLiveBackgroudEvent.
 */
public class LiveChatBgActivity extends UI {
    /**
     * The position in this array is the value sent and returned, e.g. btn_bg_2 sends "2".
     */
    private static final int[] BACKGROUNDS = {R.id.btn_bg_0, R.id.btn_bg_1, R.id.btn_bg_2, R.id.btn_bg_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.room_bg_title);
        setContentView(R.layout.activity_live_chat_bg);
        for (int i = 0; i < BACKGROUNDS.length; i++) {
            String bg = String.valueOf(i);
            View item = findViewById(BACKGROUNDS[i]);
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
                        // The item is cast to TextView, so each of these ids must name a TextView
                        // in the layout.
                        EventBus.getDefault().post(new RefreshLiveBackgroudEvent(((TextView) item).getText().toString()));
                        finish();
                    } else {
                        ToastUtils.showToast(resp.getMessage());
                    }
                }
            }));
        }
    }
}
