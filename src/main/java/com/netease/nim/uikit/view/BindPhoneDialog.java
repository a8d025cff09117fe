package com.netease.nim.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Asks the user to bind a phone (number and SMS code) before speaking; on success the bound phone is saved. */
public class BindPhoneDialog extends Dialog {
    private final TextView tip;

    public BindPhoneDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.WHITE);
        tip = new TextView(context);
        tip.setText("根据相关规定，请先绑定手机号");
        EditText phone = new EditText(context);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        EditText code = new EditText(context);
        code.setHint("验证码");
        code.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button bind = new Button(context);
        bind.setText("绑定");
        bind.setOnClickListener(v -> bind(phone.getText().toString().trim(), code.getText().toString().trim()));
        content.addView(tip);
        content.addView(phone);
        content.addView(code);
        content.addView(bind);
        setContentView(content);
    }

    /** From a room: the tip says that speaking needs a bound phone. */
    public void setFrom(boolean fromRoom) {
        tip.setText(fromRoom ? "根据相关规定，在房间发言前请先绑定手机号" : "根据相关规定，请先绑定手机号");
    }

    private void bind(String phone, String code) {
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
                    DemoCache.setBindPhone(phone);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
