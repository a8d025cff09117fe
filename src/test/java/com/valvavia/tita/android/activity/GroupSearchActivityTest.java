/*
 * Tests group discovery and joining. The first test searches the group square, applies once to the
 * group owned by 10002 and has a second apply refused locally. It then logs in as the owner, opens
 * the group notice row in messages and agrees, and the user joins. The other tests add a second
 * group in another game and check which game's groups the square lists: the first game for a user
 * with no role, the role's game otherwise, and a game picked from the popup after that. position,
 * names and shows read the square's adapter and skip any item that is not a group.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.server.State;
import standin.server.StandInServerRule;

/**
 * 发现 → 群组 lists the groups of the user's game (the game of the user's role, else the first game, or the
 * one picked); a searched group gets one application to join from the user, which its owner agrees to on the
 * group notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupSearchActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void foundGroupGetsOneApplicationFromTheUserWhichTheOwnerAgreesTo() {
        // The live applies list of the group owned by 10002.
        List<?> applies = (List<?>) TitaMain.group(server.server.state, "10002").get("applies");
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "发现");
        main.findViewById(R.id.btn_group).performClick();
        GroupListActivity groups = TitaMain.next(main, GroupListActivity.class);
        ListView square = groups.findViewById(R.id.group_square_list);
        // Advances the main looper by one second so delayed work runs before the wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> position(square) >= 0);

        ((EditText) groups.findViewById(R.id.group_square_search)).setText("开黑");
        groups.findViewById(R.id.iv_search).performClick();
        GroupSearchActivity search = TitaMain.next(groups, GroupSearchActivity.class);
        ListView list = search.findViewById(R.id.lv_group_search);
        waitFor(() -> position(list) >= 0);
        list.performItemClick(null, position(list), 0);
        GroupDetailsActivity screen = TitaMain.next(search, GroupDetailsActivity.class);
        screen.findViewById(R.id.group_detail_apply).performClick();
        // The first application is recorded on the server.
        waitFor(() -> applies.contains("10001"));
        screen.findViewById(R.id.group_detail_apply).performClick();
        // The second tap is refused locally with the limit toast, and the list still holds one
        // entry.
        assertEquals(screen.getString(R.string.apply_group_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("10001"), applies);

        // the owner agrees on the row of the group notice
        MainActivity owner = TitaSession.start("13800000002", "123456");
        TitaSession.tab(owner, R.id.main_tab_message);
        ListView talks = owner.findViewById(R.id.lv_message_list);
        // Clicks the message row whose talk id matches the given id; rows of other types are
        // skipped.
        for (int row = 0; row < talks.getAdapter().getCount(); row++) {
            if (talks.getAdapter().getItem(row) instanceof SimpleTalk
                    && "25631002".equals(((SimpleTalk) talks.getAdapter().getItem(row)).getId())) {
                talks.performItemClick(null, row, 0);
            }
        }
        GroupMessageActivity notices = (GroupMessageActivity) TitaSession.next(owner);
        ListView items = notices.findViewById(R.id.notice_listview);
        // Exactly one notice row is expected.
        waitFor(() -> items.getChildCount() == 1);
        Button agree = items.getChildAt(0).findViewById(R.id.group_notice_agree);
        assertEquals(notices.getString(R.string.agree), agree.getText().toString());
        agree.performClick();
        List<?> members = (List<?>) server.server.state.groups.get("7").get("members");
        waitFor(() -> members.contains("10001"));
        // An agreed application is removed from the applies list.
        assertEquals(List.of(), applies);
        waitFor(() -> {
            // Refreshes the ListView's children on each try, so the updated row is read rather
            // than the first drawn one.
            shadowOf(items).populateItems();
            Button row = items.getChildAt(0).findViewById(R.id.group_notice_agree);
            // The row must show the agreed label and be disabled.
            return notices.getString(R.string.group_apply_agreed).equals(row.getText().toString()) && !row.isEnabled();
        });
    }

    @Test
    public void userWithNoRoleFindsTheGroupsOfTheFirstGame() {
        seedGroups();
        // With no role, the square lists only the first game's group.
        shows(groups(TitaSession.start("13800000002", "123456")), "周末开黑");
    }

    @Test
    public void userWithARoleFindsTheGroupsOfItsGame() {
        seedGroups();
        // Gives 10001 a role in game 2, so the square should list game 2's group.
        server.server.state.users.get("10001").put("roles", new ArrayList<>(List.of(State.row("rid", "r2", "gid", 2,
                "gameId", "2", "rname", "小鱼", "sid", 201, "serverId", "201", "sname", "艾欧尼亚"))));
        shows(groups(TitaSession.start("13800000001", "123456")), "峡谷之巅");
    }

    @Test
    public void squareTakesTheGameTheGroupTabChoseThenThePickedOne() {
        seedGroups();
        server.server.state.users.get("10001").put("roles", new ArrayList<>(List.of(State.row("rid", "r1", "gid", 1,
                "gameId", "1", "rname", "小鱼", "sid", 101, "serverId", "101", "sname", "微信区"))));
        MainActivity main = TitaSession.start("13800000001", "123456");
        // Waits until the roles are loaded before switching tabs.
        waitFor(() -> !MApplication.getInstance().getGameRoles().isEmpty());
        TitaSession.tab(main, R.id.main_tab_group);
        GroupListActivity groups = groups(main);
        shows(groups, "周末开黑");

        groups.findViewById(R.id.game_container).performClick();
        waitFor(() -> shadowOf(groups.getApplication()).getLatestPopupWindow() != null);
        ListView games = shadowOf(groups.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_game_role);
        // Position 1 of the popup picks the other game, and the square switches to its group.
        games.performItemClick(null, 1, 1);
        shows(groups, "峡谷之巅");
    }

    /** The group 7 of game 1 (owned by 10002) and the group 8 of game 2. */
    private void seedGroups() {
        // Copies group 10002's map, so group 8 shares its fields but gets its own id, account,
        // name and game 2.
        Map<String, Object> other = new java.util.LinkedHashMap<>(TitaMain.group(server.server.state, "10002"));
        other.putAll(State.row("groupId", "8", "groupAccount", "hxg8", "name", "峡谷之巅", "gameId", 2));
        server.server.state.groups.put("8", other);
    }

    /** 发现 → 群组. */
    private static GroupListActivity groups(MainActivity main) {
        TitaMain.tap(main, "发现");
        main.findViewById(R.id.btn_group).performClick();
        return TitaMain.next(main, GroupListActivity.class);
    }

    /** Waits until the square lists the one group of that name, the only group of its game. */
    private static void shows(GroupListActivity groups, String name) {
        ListView square = groups.findViewById(R.id.group_square_list);
        // Advances the main looper one second before waiting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exact list equality means the square lists that one group and no other.
        waitFor(() -> names(square).equals(List.of(name)));
    }

    /**
     * Collects the group names in adapter order; a null adapter gives an empty list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupBeanV2) {
                names.add(((GroupBeanV2) list.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    /**
     * Returns the position of the first group row, or -1 if there is no adapter or no group row.
     */
    private static int position(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupBeanV2) {
                return i;
            }
        }
        return -1;
    }
}
