package com.gartavo.qiudai.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gartavo.qiudai.module.utils.OneKeyLogin;
import com.netease.nim.uikit.config.preference.Preferences;

/** The launcher: a saved login goes on to the main screen, otherwise to the login screen. */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferences.getUser() != null) {
            MainActivity.start(this);
        } else {
            OneKeyLogin.getInstance().openLogin(this);
        }
        finish();
    }
}
