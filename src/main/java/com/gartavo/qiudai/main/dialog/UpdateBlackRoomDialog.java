/*
 * Offers two buttons that each send a room change carrying only the ptype: 3 makes the room dark,
 * 1 makes it open. The server's answer is shown as a toast, and the dialog closes only when the
 * change succeeded.
 */
package com.gartavo.qiudai.main.dialog;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialogFragment;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The room creator turns the room into a dark room (ptype 3, hidden from the lists) or back into an open one. */
public class UpdateBlackRoomDialog extends LiveBaseDialogFragment {
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void build() {
        // The room id must be set before a tap, since update sends it as it stands.
        addButton(getString(R.string.black_room_set_dark), v -> update("3"));
        addButton(getString(R.string.black_room_set_open), v -> update("1"));
    }

    private void update(String ptype) {
        RequestClient.roomModify(roomId, null, null, ptype, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the exception's message is toasted and the dialog stays open.
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // An answer arriving after the dialog is detached is dropped, since getString
                // below needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                STResponse resp = STResponse.init(response);
                ToastUtils.showToast(resp.isSuccess() ? getString(R.string.black_room_changed) : resp.getMessage());
                if (resp.isSuccess()) {
                    dismiss();
                }
            }
        });
    }
}
