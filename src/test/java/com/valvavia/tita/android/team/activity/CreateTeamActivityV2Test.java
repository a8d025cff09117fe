package com.valvavia.tita.android.team.activity;

import static com.valvavia.tita.android.activity.GroupSearchActivityTest.login;
import static com.valvavia.tita.android.activity.GroupSearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class CreateTeamActivityV2Test {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    public static GameRoleBeanV2 role() {
        return new Gson().fromJson("{\"gid\":1,\"sid\":101,\"rid\":\"r1\",\"rname\":\"小鱼\",\"sname\":\"微信区\"}",
                GameRoleBeanV2.class);
    }

    @Test
    public void declaredTeamIsCreatedWithItsLeader() {
        login("10001");
        CreateTeamActivityV2 screen = Robolectric.buildActivity(CreateTeamActivityV2.class,
                new Intent().putExtra("game_role", role())).setup().get();
        EditText intro = screen.findViewById(R.id.team_intro);
        intro.setText("来辅助");
        screen.findViewById(R.id.team_submit).performClick();
        assertEquals(screen.getString(R.string.team_create_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.state.teams.isEmpty());

        intro.setText("今晚五排来个辅助");
        screen.findViewById(R.id.team_submit).performClick();
        waitFor(screen::isFinishing);
        Map<String, Object> team = server.server.state.teams.values().iterator().next();
        assertEquals("今晚五排来个辅助", team.get("declaration"));
        assertEquals(101, team.get("serverId"));
        assertEquals(List.of("10001"), team.get("members"));
    }
}
