package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

/** Shown after the phone number was changed: the new number and a button back. */
public class ChangePhoneCompeledActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        UserBean user = Preferences.getUser();
        text.setText("手机号已更换" + (user == null || user.getBindPhone() == null ? "" : "：" + user.getBindPhone()));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(done);
        setContentView(root);
    }
}
