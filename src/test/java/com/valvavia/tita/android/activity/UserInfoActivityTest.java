/*
 * Robolectric tests of the user page. Opened for a mutual follower from the contacts, it shows the
 * server's nickname, number, avatar bitmap and one game role. From there it opens a chat titled
 * with the friend's name and files a harassment report that the server records as a complaint
 * form. Opened as the user's own page from 我的, its bottom bar is gone.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;
import standin.server.State;

/** A user's page (a friend's from the contacts, the own one from 我的): a chat with the user, reporting the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class UserInfoActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void friendsPageShowsTheServersUserAndItsMenuReportsIt() {
        // Each follows the other, which makes 10002 the one contact of 10001.
        server.server.state.users.get("10001").put("fans", new ArrayList<>(List.of("10002")));
        server.server.state.users.get("10002").put("fans", new ArrayList<>(List.of("10001")));
        // One role, so the roles layout must end up with exactly one row.
        server.server.state.users.get("10002").put("roles", new ArrayList<>(List.of(State.row("rid", "1", "gid", 1, "rname", "强哥", "sname", "一区"))));
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.layout_friends_count).performClick();
        ContactsActivity contacts = (ContactsActivity) TitaSession.next(main);
        ListView list = contacts.findViewById(R.id.contacts_list);
        // performItemClick positions count header views, so the first friend sits right after
        // them.
        int row = list.getHeaderViewsCount();
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        list.performItemClick(null, row, 0);
        UserInfoActivity page = (UserInfoActivity) TitaSession.next(contacts);
        TextView title = page.findViewById(R.id.tv_title);
        // The title only changes to the server's nickname once the page has loaded it.
        waitFor(() -> "阿强".equals(title.getText().toString()));
        assertEquals("10002", ((TextView) page.findViewById(R.id.tv_tita_number)).getText().toString());
        // the header's avatar is the user's picture (a bitmap), not the placeholder shape
        waitFor(() -> ((ImageView) page.findViewById(R.id.iv_user_avatar)).getDrawable() instanceof BitmapDrawable);
        // the user's game role in its row
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.layout_game_roles_list)).getChildCount() == 1);
        page.findViewById(R.id.layout_send_message).performClick();
        assertEquals("阿强", ((TextView) TitaSession.next(page).findViewById(R.id.tv_chat_title)).getText().toString());

        page.findViewById(R.id.btn_ahead).performClick();
        // Index 0 is chosen twice: the first item of the menu, then the first item of the choice
        // it shows; the form's reason must be the harass string.
        page.onOtherButtonClick(null, 0);
        page.onOtherButtonClick(null, 0);
        // The report is sent asynchronously and lands as the server's first form.
        waitFor(() -> !server.server.state.forms.isEmpty());
        Map<String, Object> report = server.server.state.forms.get(0);
        // All four fields are compared as one list, so a failure shows them together.
        assertEquals(List.of("complaint", "10001", "10002", page.getString(R.string.harass)),
                List.of(report.get("form"), report.get("uid"), report.get("targetId"), report.get("reason")));
    }

    @Test
    public void ownPageFromMineOffersNoFollow() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.layout_mine).performClick();
        UserInfoActivity page = (UserInfoActivity) TitaSession.next(main);
        waitFor(() -> "小鱼".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        // On the user's own page the whole bottom bar is gone.
        assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());
    }
}
