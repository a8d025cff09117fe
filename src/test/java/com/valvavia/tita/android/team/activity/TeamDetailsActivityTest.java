package com.valvavia.tita.android.team.activity;

import static com.valvavia.tita.android.activity.GroupSearchActivityTest.login;
import static com.valvavia.tita.android.activity.GroupSearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TeamDetailsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void joinedPlayerIsListedAmongTheMembers() {
        login("10001");
        List<String> members = new ArrayList<>(List.of("10002"));
        server.server.state.teams.put("9", State.row("teamId", "9", "msgGroupId", "hxt9", "adminQdId", "10002",
                "gameId", 1, "serverId", 101, "declaration", "今晚五排", "max", 5, "status", 0, "members", members));
        TeamDetailsActivity screen = Robolectric.buildActivity(TeamDetailsActivity.class,
                new Intent().putExtra("data_team_id", "1_101_9")).setup().get();
        waitFor(() -> screen.memberFragment != null && rows(screen) == 1);
        screen.findViewById(R.id.add_team).performClick();
        assertEquals(List.of("10002"), members);

        MApplication.getInstance().setGameRoles(List.of(CreateTeamActivityV2Test.role()));
        screen.findViewById(R.id.add_team).performClick();
        waitFor(() -> rows(screen) == 2);
        assertEquals(List.of("10002", "10001"), members);
        ListView list = (ListView) ((ViewGroup) screen.memberFragment.getView()).getChildAt(1);
        assertEquals("阿强（队长）", list.getAdapter().getItem(0));
        assertEquals("小鱼", list.getAdapter().getItem(1));
    }

    private static int rows(TeamDetailsActivity screen) {
        ListView list = screen.memberFragment.getView() == null ? null
                : (ListView) ((ViewGroup) screen.memberFragment.getView()).getChildAt(1);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
