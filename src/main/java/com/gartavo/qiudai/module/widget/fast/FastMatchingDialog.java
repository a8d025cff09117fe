/*
 * Shows a single status text while one random-room request runs; the request starts as soon as the
 * view exists. A usable answer enters that room through ChatRoomEnterUtils and closes the dialog
 * at once. Otherwise the text shows why, and the dialog closes 1.5 seconds later.
 */
package com.gartavo.qiudai.module.widget.fast;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.guide.bean.RandomRoomModel;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Quick play (position 0 game partners, 1 voice party, 2 heart match; the server has one room
 * pool for all three): asks the server for a room to join and enters it; when there is none, says
 * so and closes.
 */
public class FastMatchingDialog extends DialogFragment {
    private int position;

    public int getPosition() {
        return position;
    }
    private TextView status;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself a TextView, so this cast holds and finish can write the
        // message into it.
        status = (TextView) inflater.inflate(R.layout.dialog_fast_matching, container, false);
        return status;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StringCallback callback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The answer can arrive after the dialog was closed or its screen was left;
                // without this check, getString and requireContext would throw.
                if (!isAdded()) {
                    return;
                }
                finish(getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                if (!isAdded()) {
                    return;
                }
                STResponse res = STResponse.init(response);
                // A room is parsed only from a success answer that carries data; a failure or
                // empty data is handled as no room.
                RandomRoomModel room = res.isSuccess() && !TextUtils.isEmpty(res.getData()) ? res.getObject(RandomRoomModel.class) : null;
                if (room == null || TextUtils.isEmpty(room.getRoomId())) {
                    // a success answer without a room carries only "ok": say that no room was found
                    finish(res.isSuccess() || TextUtils.isEmpty(res.getMessage()) ? getString(R.string.fast_matching_no_room) : res.getMessage());
                    return;
                }
                ChatRoomEnterUtils.getInstance().enterRoomByGame(requireContext(), room.getRoomId());
                // The state-loss variant lets the dialog close even if the host has already saved
                // its state.
                dismissAllowingStateLoss();
            }
        };
        RequestClient.getRandomRoom(callback);
    }

    private void finish(String message) {
        if (status != null) {
            status.setText(message);
            // The 1.5-second delay keeps the message readable before the dialog closes, and the
            // state-loss variant keeps the late close from throwing.
            status.postDelayed(this::dismissAllowingStateLoss, 1500);
        }
    }
}
