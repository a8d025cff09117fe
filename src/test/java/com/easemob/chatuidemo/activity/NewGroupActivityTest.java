package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class NewGroupActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void createdGroupListsItsCreatorAsMember() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        UserBeanV2 user = new UserBeanV2();
        user.setUid("10001");
        user.setQdId("10001");
        prefs.saveUser(user);
        prefs.putString("token", "token-10001");
        NewGroupActivity screen = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        ((ViewGroup) screen.nameEdit.getParent()).getChildAt(2).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.state.groups.isEmpty());

        screen.nameEdit.setText("周末开黑");
        ((ViewGroup) screen.nameEdit.getParent()).getChildAt(2).performClick();
        waitFor(screen);
        Map<String, Object> group = server.server.state.groups.values().iterator().next();
        assertEquals("周末开黑", group.get("name"));
        assertEquals(List.of("10001"), group.get("members"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static void waitFor(Activity screen) {
        long end = System.currentTimeMillis() + 5000;
        while (!screen.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
