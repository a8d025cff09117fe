/*
 * Binds a phone number to the signed-in user in two server round trips. The send-code button asks
 * the server to text a code to the typed number. The bind button posts that number and the code
 * together with the uid and access token from Preferences. Both buttons read the fields when
 * clicked, trimmed, so the latest text is sent. A successful bind stores the number in DemoCache
 * and closes the dialog; every other outcome is a short toast, and the dialog stays open for
 * another try.
 */
package com.netease.nim.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Asks the user to bind a phone (number and SMS code) before speaking; on success the bound phone is saved. */
public class BindPhoneDialog extends Dialog {
    /**
     * Kept as a field so setFrom can change the text after construction; the two input fields are
     * only needed inside the click lambdas.
     */
    private final TextView tip;

    public BindPhoneDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bind_phone);
        tip = findViewById(R.id.tvBindTip);
        EditText phone = findViewById(R.id.etBindPhone);
        EditText code = findViewById(R.id.etBindCode);
        // Nothing is checked locally: an empty or malformed number still goes to the server, and
        // its error comes back as a toast.
        findViewById(R.id.tv_send_yzm).setOnClickListener(v -> sendCode(phone.getText().toString().trim()));
        findViewById(R.id.btnBind).setOnClickListener(v -> bind(phone.getText().toString().trim(), code.getText().toString().trim()));
    }

    /** From a room: the tip says that speaking needs a bound phone. */
    public void setFrom(boolean fromRoom) {
        tip.setText(fromRoom ? R.string.bind_phone_tip_room : R.string.bind_phone_tip);
    }

    /** The SMS code the binding needs, sent to the phone typed. */
    private void sendCode(String phone) {
        RequestClient.sendOtherCode(phone, 1, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                // STResponse decides success; on failure the server's own message is shown rather
                // than a fixed text.
                Toast.makeText(getContext(), resp.isSuccess() ? getContext().getString(R.string.msg_code_get_code_ok) : resp.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bind(String phone, String code) {
        // The stored user supplies the uid and access token the request carries, so a signed-in
        // user must be saved in Preferences before binding.
        UserBean user = Preferences.getUser();
        RequestClient.bindPhone(user.getUid(), user.getAccessToken(), phone, code, 1, null, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                if (resp.isSuccess()) {
                    // The number is cached before dismiss, so any dismiss listener already finds
                    // the phone recorded as bound.
                    DemoCache.setBindPhone(phone);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
