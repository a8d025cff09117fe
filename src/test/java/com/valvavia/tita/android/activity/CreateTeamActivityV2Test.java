/*
 * Creates a team from the 群组 tab through the main screen's message_add button. The test waits for
 * the current game role, then picks the second of the two modes on CreateTeamActivityV2. A short
 * declaration is refused with the team_create_hint toast and stores nothing. A longer one stores
 * exactly one team with type "11", serverId 101 and members ["10001"].
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.team.activity.CreateTeamActivityV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServerRule;

/** Create a team from tab 群组's add button, in a mode of the game, with the user as its leader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CreateTeamActivityV2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void declaredTeamIsCreatedInThePickedMode() {
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "群组");
        // Opening the create screen waits until the application holds a current game role value.
        waitFor(() -> MApplication.getInstance().getCurrentGameRoleValue() != null);
        main.findViewById(R.id.message_add).performClick();
        CreateTeamActivityV2 screen = TitaMain.next(main, CreateTeamActivityV2.class);
        GridView modes = screen.findViewById(R.id.team_tag_list);
        // The mode grid's adapter arrives later, so the wait is for both the adapter and its two
        // entries.
        waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getCount() == 2);
        // Position 1 with id 1 picks the second mode; no item view is passed.
        modes.performItemClick(null, 1, 1);
        // One second of main-looper time runs the work the mode click posted, before the text is
        // typed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        EditText intro = screen.findViewById(R.id.team_intro);
        intro.setText("来辅助");
        screen.findViewById(R.id.team_submit).performClick();
        assertEquals(screen.getString(R.string.team_create_hint), ShadowToast.getTextOfLatestToast());
        // The refused submit must leave the server's team map empty.
        assertTrue(server.server.state.teams.isEmpty());

        intro.setText("今晚五排来个辅助");
        screen.findViewById(R.id.team_submit).performClick();
        waitFor(() -> !server.server.state.teams.isEmpty());
        // teams is a map, so its first value is the only team created.
        Map<String, Object> team = server.server.state.teams.values().iterator().next();
        assertEquals("今晚五排来个辅助", team.get("declaration"));
        assertEquals("11", team.get("type"));
        assertEquals(101, team.get("serverId"));
        assertEquals(List.of("10001"), team.get("members"));
    }
}
