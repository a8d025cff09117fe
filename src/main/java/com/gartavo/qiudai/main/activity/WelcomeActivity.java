package com.gartavo.qiudai.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartavo.qiudai.module.ad.AdActivity;
import com.netease.nim.uikit.config.preference.Preferences;

/**
 * The launcher: goes on through the ad screen, which leads a saved login to the main screen and
 * anyone else to the login screen (its isLogin extra).
 */
public class WelcomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AdActivity.class).putExtra("isLogin", Preferences.getUser() == null));
        finish();
    }
}
