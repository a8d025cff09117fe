package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.net.RequestClient;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The youth-mode password; an empty one is refused. Setting ({@code isSet}) saves the typed password and turns youth mode
 * on; otherwise the typed password must match the saved one, which turns youth mode off. The
 * server keeps the user's youth state (getToken answers it).
 */
public class PasswordDialog extends Dialog {
    private static final String KEY_PASSWORD = "youthPassword";

    public PasswordDialog(boolean isSet, Context context) {
        super(context);
        setContentView(R.layout.dialog_youth_password);
        EditText password = findViewById(R.id.etYouthPassword);
        findViewById(R.id.btnYouthConfirm).setOnClickListener(v -> {
            String typed = password.getText().toString();
            int previousStatus = DemoCache.getYouthStatus();
            if (typed.isEmpty()) {
                Toast.makeText(context, R.string.please_input_password, Toast.LENGTH_SHORT).show();
                return;
            } else if (isSet) {
                Preferences.saveString(KEY_PASSWORD, typed);
                DemoCache.setYouthStatus(1);
            } else if (typed.equals(Preferences.getString(KEY_PASSWORD))) {
                DemoCache.setYouthStatus(0);
            } else {
                Toast.makeText(context, R.string.str_youth_password_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            RequestClient.setYouthStatus(DemoCache.getYouthStatus(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DemoCache.setYouthStatus(previousStatus);
                    Toast.makeText(context, R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                }
            });
            dismiss();
        });
    }
}
