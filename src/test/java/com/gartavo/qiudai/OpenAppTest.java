package com.gartavo.qiudai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.WelcomeActivity;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.gartavo.qiudai.module.ad.AdActivity;
import com.gartavo.qiudai.module.event.MainTabEvent;
import com.gartavo.qiudai.module.login.LoginByPwdActivity;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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
        Intent next = throughAd();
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
        // the home tab's player list comes from the server: every user but the signed-in one
        for (int i = 0; i < 50 && !AppRunner.texts(main.getWindow().getDecorView()).contains("阿强"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        texts = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("阿强"));
        assertFalse(texts.contains("小鱼"));

        // the party tab lists the server's rooms
        EventBus.getDefault().post(new MainTabEvent(HomeFragment.TAB_CHAT_ROOM));
        for (int i = 0; i < 50 && !AppRunner.texts(main.getWindow().getDecorView()).contains("一起开黑  ID 888"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppRunner.texts(main.getWindow().getDecorView()).contains("一起开黑  ID 888"));
    }

    @Test
    public void noLoginReachesTheLoginScreen() {
        Intent next = throughAd();
        assertEquals(LoginByPwdActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginByPwdActivity.class, next).setup();
    }

    /** Starts the launcher, follows it to the ad screen and returns what the ad screen starts once its countdown ends. */
    private static Intent throughAd() {
        Intent ad = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(adActivity).getNextStartedActivity();
    }
}
