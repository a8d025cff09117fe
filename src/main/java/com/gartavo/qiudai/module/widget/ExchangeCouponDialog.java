/*
 * Reads a coupon code from the inflated text field and sends it to the server when the positive
 * button is tapped. The button's click handling is replaced after creation, so the dialog stays
 * open while the request runs. Empty input only gets a hint toast. Every server answer shows its
 * message, and only a success posts a refresh event on the default EventBus and closes the dialog.
 */
package com.gartavo.qiudai.module.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.event.CouponListRefreshEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/** Asks for a coupon code and exchanges it; on success the coupon lists reload. */
public class ExchangeCouponDialog extends AlertDialog {
    private final EditText etCode;

    public ExchangeCouponDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_coupon, null);
        etCode = view.findViewById(R.id.et_coupon_code);
        setView(view);
        setTitle(R.string.msg_code_exchange_coupon);
        // The null listener is replaced in onCreate; with AlertDialog's own handling, any tap on
        // this button would close the dialog before the code is checked.
        setButton(BUTTON_POSITIVE, context.getString(R.string.msg_code_exchange_coupon), (OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getButton returns the button only once the dialog has been created, so the listener
        // cannot be set in the constructor.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> exchange());
    }

    private void exchange() {
        // Surrounding spaces are trimmed, so a code of only spaces counts as empty.
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), R.string.str_coupon_code_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestClient.exchangeCoupon(code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new CouponListRefreshEvent());
                    dismiss();
                }
            }
        });
    }
}
