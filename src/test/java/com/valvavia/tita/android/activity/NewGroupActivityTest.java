/*
 * Creates a group through the discover tab, the group list's add menu and a group type choice,
 * then tests the new-group screen. With an empty name, a toast is shown and no group reaches the
 * server. With a name, the group is stored with that name, a type, and the creator 10001 as its
 * single member, and the screen finishes with RESULT_OK.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.NewGroupActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

/** 发现 → 群组 → add → 创建群组 → a group type → a new group with the user as its owner and member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class NewGroupActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void localGroupIsCreatedWithItsCreatorAsMember() {
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "发现");
        main.findViewById(R.id.btn_group).performClick();
        GroupListActivity groups = TitaMain.next(main, GroupListActivity.class);
        groups.findViewById(R.id.message_add).performClick();
        TitaMain.tapMenu(groups.getString(R.string.group_create));
        ChooseGroupTypeActivity types = TitaMain.next(groups, ChooseGroupTypeActivity.class);
        TitaMain.tap(types, "同城群");
        NewGroupActivity screen = TitaMain.next(types, NewGroupActivity.class);
        screen.findViewById(R.id.new_group_create).performClick();
        assertEquals(screen.getString(R.string.group_name_empty), ShadowToast.getTextOfLatestToast());
        // An empty groups map shows that the empty-name check stops creation before anything
        // reaches the server state.
        assertTrue(server.server.state.groups.isEmpty());

        ((EditText) screen.findViewById(R.id.new_group_name)).setText("周末开黑");
        screen.findViewById(R.id.new_group_create).performClick();
        waitFor(screen::isFinishing);
        // Taking the first value of the groups map is enough because the earlier check left the
        // map empty, so the only entry is the group just made.
        Map<String, Object> group = server.server.state.groups.values().iterator().next();
        assertEquals("周末开黑", group.get("name"));
        // The stored type compares as a Double, so 9.0 and not 9 must be given for equals to
        // match.
        assertEquals(9.0, group.get("type"));
        assertEquals(List.of("10001"), group.get("members"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
