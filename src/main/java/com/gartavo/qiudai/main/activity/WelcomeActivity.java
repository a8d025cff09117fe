package com.gartavo.qiudai.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gartavo.qiudai.main.model.DicBean;
import com.gartavo.qiudai.module.ad.AdActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * The launcher: goes on through the ad screen, which leads a saved login to the main screen and
 * anyone else to the login screen (its isLogin extra). The first start of a day makes the youth-mode
 * tip due (MainActivity shows it once and clears the flag). The room types (the room rows' and 房间分类's
 * labels) come with the dictionary, asked for once here, before 首页 shows.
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
        RequestClient.getDicts(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                DicBean dic = STResponse.init(response).getObject(DicBean.class);
                if (dic != null && dic.getRoomTypeList() != null) {
                    DemoCache.setRoomTypes(dic.getRoomTypeList());
                }
            }
        });
        startActivity(new Intent(this, AdActivity.class).putExtra("isLogin", Preferences.getUser() == null));
        finish();
    }
}
