/*
 * Inflates a form with a diamond amount and a packet count into the base dialog's content area
 * and, on send, posts both to the server for the given room. The answer decides what follows. A
 * success tells the listener and closes the dialog. Code 2 hands the entered amount to the
 * listener's recharge, so the caller can offer a top-up. Any other failure shows the server
 * message. A listener must be set before an answer arrives, because both listener branches call it
 * directly.
 */
package com.gartavo.qiudai.module.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.widget.EditText;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Sends a red packet in a room: a diamond amount shared among a number of packets. Too few diamonds asks to recharge. */
public class RoomRedPacketDialog extends LiveBaseDialog {
    public interface RechargeListener {
        void success();

        void recharge(String money);
    }

    private RechargeListener listener;

    public RoomRedPacketDialog(Context context, String roomId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_room_red_packet_form, content, true);
        EditText amount = findViewById(R.id.red_packet_amount);
        EditText num = findViewById(R.id.red_packet_num);
        findViewById(R.id.red_packet_send).setOnClickListener(v -> {
            String money = amount.getText().toString().trim();
            // The amount is trimmed before the check. No range is checked here, so any limits are
            // applied by the server.
            if (TextUtils.isEmpty(money) || TextUtils.isEmpty(num.getText())) {
                ToastUtils.showToast(getContext().getString(R.string.red_packet_fill));
                return;
            }
            RequestClient.sendRoomPackage(roomId, money, num.getText().toString().trim(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure shows the exception's own message, and the dialog stays
                    // open for another try.
                    ToastUtils.showToast(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    STResponse resp = STResponse.init(response);
                    if (resp.isSuccess()) {
                        listener.success();
                        dismiss();
                    } else if (resp.getCode() == 2) {
                        listener.recharge(money);
                    } else {
                        ToastUtils.showToast(resp.getMessage());
                    }
                }
            });
        });
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }
}
