/*
 * Drives game-role management end to end against the server held by the rule. A signed-in user
 * opens role management from the mine tab, picks a game and then a server, and reaches the role
 * form. An empty role name is refused with a toast, and a named role is then saved. The role is
 * then checked in two places, the manager's expandable list and the user record in the server
 * state, so the list row and the stored row must agree on server name and role name.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.click;
import static com.valvavia.tita.android.activity.RegisterActivityTest.next;
import static com.valvavia.tita.android.activity.RegisterActivityTest.type;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class ManagerGameRoleActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void addsARoleOnAChosenServer() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_manager_game).performClick();
        ManagerGameRoleActivity manager = next(main, ManagerGameRoleActivity.class);
        manager.findViewById(R.id.btn_ahead).performClick();
        ChooseGameActivity games = next(manager, ChooseGameActivity.class);
        click(games.findViewById(R.id.list_game), 0);
        ChooseServerActivity servers = next(games, ChooseServerActivity.class);
        ListView serverList = servers.findViewById(R.id.list_server);
        // The server list fills asynchronously, so the test waits for both entries before
        // clicking; index 1 picks the second server.
        waitFor(() -> serverList.getAdapter().getCount() == 2);
        click(serverList, 1);
        RegisterStepThreeActivity role = next(servers, RegisterStepThreeActivity.class);
        role.findViewById(R.id.btn_complete).performClick();
        assertEquals(role.getString(R.string.please_write_role_name), ShadowToast.getTextOfLatestToast());
        type(role, R.id.et_role_name, "打野王");
        role.findViewById(R.id.btn_complete).performClick();
        // The form finishing is the sign that the save completed; the manager's list is read only
        // after that.
        waitFor(role::isFinishing);

        ExpandableListView roles = manager.findViewById(R.id.lv_game_role);
        waitFor(() -> roles.getExpandableListAdapter().getGroupCount() == 1);
        GameRoleBeanV2 added = (GameRoleBeanV2) roles.getExpandableListAdapter().getChild(0, 0);
        assertEquals(1, added.getGid());
        // The roles are read from user 10001's record in the server state as raw maps, so the
        // comparison with the list row goes by the key names serverName and rname.
        java.util.List<?> saved = (java.util.List<?>) server.server.state.users.get("10001").get("roles");
        assertEquals(((java.util.Map<?, ?>) saved.get(0)).get("serverName"), added.getSname());
        assertEquals("打野王", ((java.util.Map<?, ?>) saved.get(0)).get("rname"));
    }
}
