package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nim.uikit.config.preference.Preferences;

/** Settings → messages: whether new messages notify, and with sound; kept in the preferences. */
public class MessageSettingsActivity extends AppCompatActivity {
    public static final String KEY_NOTIFY = "msg_notify_off";
    public static final String KEY_SOUND = "msg_sound_off";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option("消息通知", KEY_NOTIFY));
        root.addView(option("声音", KEY_SOUND));
        setContentView(root);
    }

    private Switch option(String label, String key) {
        Switch s = new Switch(this);
        s.setText(label);
        s.setChecked(!Preferences.getBoolean(key));
        s.setOnCheckedChangeListener((CompoundButton b, boolean on) -> Preferences.saveBoolean(key, !on));
        return s;
    }
}
