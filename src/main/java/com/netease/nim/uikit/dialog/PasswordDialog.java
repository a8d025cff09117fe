package com.netease.nim.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;

/**
 * The youth-mode password. Setting ({@code isSet}) saves the typed password and turns youth mode
 * on; otherwise the typed password must match the saved one, which turns youth mode off.
 */
public class PasswordDialog extends Dialog {
    private static final String KEY_PASSWORD = "youthPassword";

    public PasswordDialog(boolean isSet, Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText password = new EditText(context);
        password.setHint(R.string.str_youth_password_hint);
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(password);
        Button confirm = new Button(context);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> {
            String typed = password.getText().toString();
            if (isSet) {
                Preferences.saveString(KEY_PASSWORD, typed);
                DemoCache.setYouthStatus(1);
            } else if (!typed.isEmpty() && typed.equals(Preferences.getString(KEY_PASSWORD))) {
                DemoCache.setYouthStatus(0);
            } else {
                Toast.makeText(context, R.string.str_youth_password_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
        });
        root.addView(confirm);
        setContentView(root);
    }
}
