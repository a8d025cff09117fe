package com.gartavo.qiudai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.WelcomeActivity;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void savedLoginReachesMainScreenWithItsTabs() throws Exception {
        UserBean user = new UserBean();
        user.setUid("10001");
        user.setAccessToken("token-10001");
        Preferences.saveUser(user);
        Intent next = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("首页", "陪玩", "派对", "消息", "我的")));
        Map<String, Object> row = server.server.state.users.get("10001");
        for (int i = 0; i < 50 && row.get("online") == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, row.get("online"));
    }

    @Test
    public void noLoginReachesTheLoginScreen() {
        Intent next = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals("com.gartavo.qiudai.module.login.LoginByPwdActivity", next.getComponent().getClassName());
    }
}
