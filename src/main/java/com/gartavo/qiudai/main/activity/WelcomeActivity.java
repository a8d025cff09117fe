package com.gartavo.qiudai.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartavo.qiudai.module.ad.AdActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: goes on through the ad screen, which leads a saved login to the main screen and
 * anyone else to the login screen (its isLogin extra). The first start of a day makes the youth-mode
 * tip due (MainActivity shows it once and clears the flag).
 */
public class WelcomeActivity extends Activity {
    private static final String KEY_YOUTH_TIP_DAY = "youthTipDay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (!today.equals(Preferences.getString(KEY_YOUTH_TIP_DAY))) {
            Preferences.saveString(KEY_YOUTH_TIP_DAY, today);
            DemoCache.setIsDayYouthOpen(1);
        }
        startActivity(new Intent(this, AdActivity.class).putExtra("isLogin", Preferences.getUser() == null));
        finish();
    }
}
