package com.gartavo.qiudai.avchart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',nickname:'小鱼',wealthLevel:'1'}", UserBean.class));
        NimServer.reset();
        NIMClient.getService(AuthService.class).login(new LoginInfo("qd10001", "token-10001"));
        DemoCache.setAccount("qd10001");
        DemoCache.setPhoneBindState(0);
    }

    private LiveActivity enter(String roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomEnterUtils.getInstance().enterRoomByGame(list, roomId);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LiveActivity.class, started).setup().get();
    }

    @Test
    public void enteringARoomShowsItsName() {
        LiveActivity room = enter("30001");
        waitFor(() -> "一起开黑".contentEquals(((TextView) room.findViewById(R.id.tv_title)).getText()));
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("qd10001"));
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(condition.getAsBoolean());
    }
}
