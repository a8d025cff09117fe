package com.valvavia.tita.android.team.fragment;

import static com.valvavia.tita.android.activity.GroupSearchActivityTest.login;
import static com.valvavia.tita.android.activity.GroupSearchActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.team.activity.CreateTeamActivityV2Test;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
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
public class TeamListFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listedTeamIsJoinedAndListsThePlayer() {
        login("10001");
        List<String> members = new ArrayList<>(List.of("10002"));
        server.server.state.teams.put("9", State.row("teamId", "9", "msgGroupId", "hxt9", "adminQdId", "10002",
                "gameId", 1, "serverId", 101, "declaration", "今晚五排", "max", 5, "status", 0, "remainTime", 3600,
                "members", members));
        MApplication.getInstance().setGameRoles(new ArrayList<>(List.of(CreateTeamActivityV2Test.role())));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeamListFragment fragment = new TeamListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lv_team_lsit);
        waitFor(() -> team(list) >= 0);
        list.performItemClick(null, team(list), list.getAdapter().getItemId(team(list)));
        Intent details = shadowOf(host).getNextStartedActivity();

        TeamDetailsActivity screen = Robolectric.buildActivity(TeamDetailsActivity.class, details).setup().get();
        waitFor(() -> rows(screen) == 1);
        MApplication.getInstance().getGameRoles().clear();
        screen.findViewById(R.id.add_team).performClick();
        assertEquals(List.of("10002"), members);

        MApplication.getInstance().getGameRoles().add(CreateTeamActivityV2Test.role());
        screen.findViewById(R.id.add_team).performClick();
        waitFor(() -> rows(screen) == 2);
        assertEquals(List.of("10002", "10001"), members);
        assertEquals("小鱼", members(screen).getAdapter().getItem(1));
    }

    private static int team(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) >= 0) {
                return i;
            }
        }
        return -1;
    }

    private static ListView members(TeamDetailsActivity screen) {
        for (Object f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamMemberFragment && ((TeamMemberFragment) f).getView() != null) {
                return (ListView) ((ViewGroup) ((TeamMemberFragment) f).getView()).getChildAt(1);
            }
        }
        return null;
    }

    private static int rows(TeamDetailsActivity screen) {
        ListView list = members(screen);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
