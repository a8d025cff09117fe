package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.fragment.MyTeamFragment;
import com.valvavia.tita.android.team.modle.TeamModle;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;
import standin.server.StandInServerRule;
import standin.server.State;

/** Join a team from tab 群组's team list; the team then shows under 我的组队; leave it by the more menu;
 * the leader removes a member. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TeamListFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listedTeamIsJoinedAndThenListedAsMine() {
        List<String> members = new ArrayList<>(List.of("10002"));
        seedTeam("10002", members);
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "群组");
        ListView list = main.findViewById(R.id.lv_team_lsit);
        waitFor(() -> team(list) >= 0);
        TeamModle row = (TeamModle) list.getItemAtPosition(team(list));
        assertEquals("排位 | 微信区", row.getModeName() + " | " + row.getServerName());

        list.performItemClick(null, team(list), list.getItemIdAtPosition(team(list)));
        TeamDetailsActivity details = TitaMain.next(main, TeamDetailsActivity.class);
        waitFor(() -> members(details) == 1);
        details.findViewById(R.id.add_team).performClick();
        waitFor(() -> members(details) == 2);
        assertEquals(List.of("10002", "10001"), members);
        assertEquals("", tip(details));

        // 我的组队 lists it with its name and mode; its row opens its details
        TeamDetailsActivity mine = myTeam(main);
        assertEquals("今晚五排", mine.getTeamInfo().getDeclaration());

        // a member leaves through the more menu (队伍详情, 退出队伍)
        details.findViewById(R.id.team_more_btn).performClick();
        ListView menu = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals(details.getString(R.string.quit_team), menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        TitaMain.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.ok));
        waitFor(() -> members.size() == 1);
        assertEquals(List.of("10002"), members);
    }

    @Test
    public void leadersRollCallIsConfirmedByAMember() {
        seedTeam("10001", new ArrayList<>(List.of("10001", "10002")));
        TeamDetailsActivity leader = myTeam(TitaMain.open(server.server.state));
        waitFor(() -> members(leader) == 2 && leader.findViewById(R.id.team_makesure_place).isEnabled());
        leader.findViewById(R.id.team_makesure_place).performClick();
        waitFor(() -> server.server.state.teams.get("9").get("rollCallDate") != null);

        // the member 阿强 logs in (logging out leaves no saved login) and opens the team from 我的组队: 确认就位 is
        // offered, and tapped it reaches the server
        server.server.state.users.get("10002").put("roles", new ArrayList<>(List.of(State.row("rid", "r2", "gid", 1,
                "gameId", "1", "rname", "阿强", "sid", 101, "serverId", "101", "sname", "微信区"))));
        PreferenceHelper.getInstance(leader).clear();
        TeamDetailsActivity details = myTeam(TitaSession.start("13800000002", "123456"));
        waitFor(() -> details.findViewById(R.id.makesure_place) != null && details.findViewById(R.id.makesure_place).isShown());
        details.findViewById(R.id.makesure_place).performClick();
        waitFor(() -> server.server.state.teams.get("9").get("places").toString().equals("{10002={confirm=1}}"));

        // the more menu's 队伍详情 names the team's mode
        details.findViewById(R.id.team_more_btn).performClick();
        ListView menu = shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        assertEquals(details.getString(R.string.team_detail), menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        assertEquals("排位", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.team_modle_value)).getText().toString());
    }

    @Test
    public void leaderRemovesAMemberByALongPress() {
        List<String> members = new ArrayList<>(List.of("10001", "10002"));
        seedTeam("10001", members);
        TeamDetailsActivity details = myTeam(TitaMain.open(server.server.state));
        waitFor(() -> members(details) == 2);
        // under the members the leader reads how to remove one; a long press on 阿强's row (as the list makes it),
        // then 确定: the details load again without him
        ListView names = details.findViewById(R.id.team_member_list);
        assertEquals(details.getString(R.string.team_leader_tip), tip(details));
        assertEquals("阿强", names.getItemAtPosition(1));
        names.getOnItemLongClickListener().onItemLongClick(names, names.getChildAt(1), 1, names.getItemIdAtPosition(1));
        TitaMain.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.ok));
        waitFor(() -> members(details) == 1);
        assertEquals(List.of("10001"), members);
        assertEquals(details.getString(R.string.team_leader_tip), tip(details));
    }

    /** 我的组队 of 21 teams: a next page that fails is asked for again at the next end of the list; a page that fails
     * after the screen is gone leaves it be. */
    @Test
    public void myTeamsAskAgainForAFailedPage() {
        for (int i = 1; i <= 21; i++) {
            server.server.state.teams.put("t" + i, State.row("teamId", "t" + i, "msgGroupId", "hxt" + i, "adminQdId", "10001",
                    "gameId", 1, "serverId", 101, "type", "11", "declaration", "第" + i + "队", "max", 5, "status", 0,
                    "remainTime", 3600, "createDate", (long) i, "members", new ArrayList<>(List.of("10001"))));
        }
        AtomicBoolean failed = new AtomicBoolean();
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        StandInServer.HessianMethod myTeam = server.server.hessian.get("TeamMemberHessianService.myTeam");
        server.server.hessian.put("TeamMemberHessianService.myTeam", a -> {
            if (Integer.valueOf(3).equals(a[2])) {
                left.await(5, TimeUnit.SECONDS);
                answered.set(true);
            }
            if (Integer.valueOf(2).equals(a[2]) && failed.compareAndSet(false, true) || Integer.valueOf(3).equals(a[2])) {
                throw new IOException("网络异常");
            }
            return myTeam.call(a);
        });
        ActivityController<MainActivity> screen = TitaMain.start(server.server.state);
        TitaMain.tap(screen.get(), "群组");
        TitaMain.tap(screen.get(), "我的组队");
        ListView mine = myTeams(screen.get()).getView().findViewById(R.id.lv_team_lsit);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) mine.getAdapter();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 20);
        // 查看更多 at the end of the list: the second page fails; tapped again it comes
        rows.getView(rows.getCount() - 1, null, mine).performClick();
        waitFor(failed::get);
        waitFor(() -> screen.get().getString(R.string.xlistview_footer_more).contentEquals(((TextView) rows.getView(rows.getCount() - 1, null, mine)).getText()));
        rows.getView(rows.getCount() - 1, null, mine).performClick();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 21);
        // the third page is asked for, the user leaves, then it fails
        rows.getView(rows.getCount() - 1, null, mine).performClick();
        screen.pause().stop().destroy();
        left.countDown();
        waitFor(answered::get);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Team 9 (game 1, server 101, 今晚五排, five places), led by the leader, with those members. */
    private void seedTeam(String leader, List<String> members) {
        server.server.state.teams.put("9", State.row("teamId", "9", "msgGroupId", "hxt9", "adminQdId", leader,
                "gameId", 1, "serverId", 101, "type", "11", "declaration", "今晚五排", "max", 5, "status", 0,
                "remainTime", 3600, "createDate", 1L, "members", members));
    }

    /** Tab 群组, 我的组队: the one team listed (with its name and mode) is opened. */
    private static TeamDetailsActivity myTeam(MainActivity main) {
        TitaMain.tap(main, "群组");
        TitaMain.tap(main, "我的组队");
        ListView mine = myTeams(main).getView().findViewById(R.id.lv_team_lsit);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) mine.getAdapter();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 1
                && "排位".equals(((TeamModle) rows.getWrappedAdapter().getItem(0)).getModeName()));
        assertEquals("今晚五排", ((TeamModle) rows.getWrappedAdapter().getItem(0)).getTeamName());
        int row = rows.getHeadersCount();
        mine.performItemClick(null, row, mine.getItemIdAtPosition(row));
        return TitaMain.next(main, TeamDetailsActivity.class);
    }

    private static Fragment myTeams(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MyTeamFragment) {
                    return page;
                }
            }
        }
        throw new AssertionError("no 我的组队");
    }

    /** The rows of the members tab (its views are made again when the details are bound again). */
    private static int members(TeamDetailsActivity details) {
        ListView names = details.findViewById(R.id.team_member_list);
        return names == null || names.getAdapter() == null ? 0 : names.getAdapter().getCount();
    }

    /** The shown text under the members tab's list ("" when none). */
    private static String tip(TeamDetailsActivity details) {
        ViewGroup footer = details.findViewById(R.id.team_member_footer);
        return footer.getChildCount() == 0 || !footer.getChildAt(0).isShown() ? "" : ((TextView) footer.getChildAt(0)).getText().toString();
    }

    private static int team(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof TeamModle) {
                return i;
            }
        }
        return -1;
    }
}
