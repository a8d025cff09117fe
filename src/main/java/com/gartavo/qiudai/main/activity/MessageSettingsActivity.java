/*
 * Binds two switches, message notification and message sound, to boolean preferences. The stored
 * keys hold the off state, so each switch shows and saves the inverse of its preference.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.config.preference.Preferences;

/** Settings → messages: whether new messages notify, and with sound; kept in the preferences. */
public class MessageSettingsActivity extends UI {
    public static final String KEY_NOTIFY = "msg_notify_off";
    public static final String KEY_SOUND = "msg_sound_off";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_settings);
        option(findViewById(R.id.sw_notify), KEY_NOTIFY);
        option(findViewById(R.id.sw_sound), KEY_SOUND);
    }

    /**
     * Checked means on, e.g. turning the sound switch on saves false under msg_sound_off.
     */
    private void option(CompoundButton s, String key) {
        s.setChecked(!Preferences.getBoolean(key));
        s.setOnCheckedChangeListener((CompoundButton b, boolean on) -> Preferences.saveBoolean(key, !on));
    }
}
