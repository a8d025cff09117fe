package com.valvavia.tita.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupSearchActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void foundGroupGetsOneApplicationFromTheUser() {
        login("10001");
        List<String> applies = new ArrayList<>();
        server.server.state.groups.put("7", State.row("groupId", "7", "groupAccount", "hxg7", "groupNum", 7,
                "name", "周末开黑", "description", "五排", "createQdId", "10002", "max", 200, "level", 1,
                "members", new ArrayList<>(List.of("10002")), "applies", applies));
        GroupSearchActivity search = Robolectric.buildActivity(GroupSearchActivity.class,
                new Intent().putExtra("KeyWords", "开黑")).setup().get();
        ListView list = search.findViewById(R.id.lv_group_search);
        waitFor(() -> position(list) >= 0);
        list.performItemClick(null, position(list), 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), details.getComponent().getClassName());

        GroupDetailsActivity screen = Robolectric.buildActivity(GroupDetailsActivity.class, details).setup().get();
        screen.findViewById(R.id.group_detail_apply).performClick();
        waitFor(() -> applies.contains("10001"));
        screen.findViewById(R.id.group_detail_apply).performClick();
        assertEquals(screen.getString(R.string.apply_group_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("10001"), applies);
    }

    private static int position(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupBeanV2) {
                return i;
            }
        }
        return -1;
    }

    public static void login(String qdId) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        UserBeanV2 user = new UserBeanV2();
        user.setUid(qdId);
        user.setQdId(qdId);
        prefs.saveUser(user);
        prefs.putString("token", "token-" + qdId);
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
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
