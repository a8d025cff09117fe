/*
 * Shows four duration buttons, and each click sends one operationRoomRole request for the member
 * named in the intent. A successful reply closes the screen with RESULT_OK, and a failure leaves
 * it open.
 */
package com.gartavo.qiudai.module.chat;

import android.os.Bundle;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Mutes a room member (extras roomId, operationToId) for a chosen time, through operationRoomRole type 5. */
public class ForbiddenWordsActivity extends UI {
    private static final int[] BUTTONS = {R.id.forbidden_10_minutes, R.id.forbidden_1_hour, R.id.forbidden_1_day, R.id.forbidden_forever};
    /**
     * Paired by index with BUTTONS, so the two arrays must keep the same length and order; values
     * are minutes, so 60 is one hour and 1440 is one day, and "-1" goes with the forever button.
     */
    private static final String[] MINUTES = {"10", "60", "1440", "-1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbidden_words);
        setTitle(R.string.forbidden_words_title);
        String roomId = getIntent().getStringExtra("roomId");
        String sid = getIntent().getStringExtra("operationToId");
        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a local because a lambda cannot capture the changing loop index; each
            // listener keeps its own duration.
            String time = MINUTES[i];
            // The account argument is the IM head prefix joined to the target id, and the same id
            // is also passed on its own.
            findViewById(BUTTONS[i]).setOnClickListener(v -> RequestClient.operationRoomRole(StaticData.getIMHead() + sid, 5, roomId, sid,
                    Tools.getPhoneBrand(), Tools.getVersionName(this), "", time, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            STResponse resp = STResponse.init(response);
                            // On failure the server's message is shown and the screen stays open,
                            // so another duration can be tried.
                            ToastUtils.showToast(resp.isSuccess() ? getString(R.string.forbidden_words_done) : resp.getMessage());
                            if (resp.isSuccess()) {
                                // RESULT_OK lets the caller tell that the mute took effect.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }));
        }
    }
}
