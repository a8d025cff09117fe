package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.easemob.chatuidemo.activity.GroupPickContactsActivity;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

/** The owner manages a group from 我的 → 我的群组: invites a contact, renames it, then dissolves it; removes a
 * member in 群成员. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupChangeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void ownerInvitesAContactRenamesThenDissolvesTheGroup() {
        // The group owned by 10001, read as the live map the server changes.
        Map<String, Object> group = TitaMain.group(server.server.state, "10001");
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "我的");
        main.findViewById(R.id.tv_add_friends).performClick();
        AddContactActivity add = TitaMain.next(main, AddContactActivity.class);
        ((EditText) add.findViewById(R.id.et_contact_name)).setText("tita_10002");
        // Adds 10002 as a contact so the pick list later has someone to invite.
        add.findViewById(R.id.btn_add_contact).performClick();
        GroupDetailsActivity details = myGroup(main);
        // The dissolve button is visible on the owner's details screen.
        assertEquals(View.VISIBLE, details.findViewById(R.id.group_detail_delete).getVisibility());

        // 群成员 → 设置 → 邀请好友入群: the contact shows by nickname, and the picked one joins
        details.findViewById(R.id.layout_check_group_member).performClick();
        GroupUsersActivity users = TitaMain.next(details, GroupUsersActivity.class);
        users.findViewById(R.id.btn_ahead).performClick();
        // Menu index 0 is taken as the invite entry; the menu item itself is passed as null.
        users.onMenuItemClick(null, 0);
        GroupPickContactsActivity pick = TitaMain.next(users, GroupPickContactsActivity.class);
        ListView contacts = pick.findViewById(R.id.pick_contacts_list);
        // The contact is listed by nickname rather than by id.
        waitFor(() -> "阿强".equals(contacts.getAdapter().getItem(0)));
        contacts.performItemClick(null, 0, 0);
        pick.findViewById(R.id.pick_contacts_done).performClick();
        // Hands the pick screen's result to the members screen explicitly, which sends the invite.
        shadowOf(users).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> ((List<?>) group.get("members")).contains("10002"));
        // 我的群组 again: the group of a woman and a man
        GroupDetailsActivity both = myGroup(main);
        // The counts are read from a details screen opened after the join, not the one opened
        // before it.
        assertEquals("1", ((TextView) both.findViewById(R.id.tv_group_girl_count)).getText().toString());
        assertEquals("1", ((TextView) both.findViewById(R.id.tv_group_boy_count)).getText().toString());

        com.easemob.chatuidemo.activity.GroupDetailsActivity settings = settings(details);
        TitaMain.tap(settings, settings.getString(R.string.group_change_info));
        GroupChangeActivity change = TitaMain.next(settings, GroupChangeActivity.class);
        EditText name = change.findViewById(R.id.edit_group_name);
        name.setText("");
        change.findViewById(R.id.submit).performClick();
        // An empty name is refused on the client with a toast.
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        // a refused change is said, and the loading goes away
        group.put("createQdId", "10002");
        // With createQdId set to 10002, the server no longer treats 10001 as owner, so this rename
        // is refused.
        name.setText("周五开黑");
        change.findViewById(R.id.submit).performClick();
        waitFor(() -> "只有群主可以修改".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the loading indicator must be cleared.
        assertFalse(CommonUtils2.isLoading());
        // Restores 10001 as owner; the same name is then submitted again.
        group.put("createQdId", "10001");
        change.findViewById(R.id.submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("周五开黑", group.get("name"));

        details.findViewById(R.id.group_detail_delete).performClick();
        // Confirms by tapping the destroy label inside the confirmation dialog.
        TitaMain.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.destory));
        waitFor(details::isFinishing);
        // The dissolved group is gone from the server's groups map.
        assertFalse(server.server.state.groups.containsKey("7"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ownerRemovesAMemberInTheMembersGrid() {
        Map<String, Object> group = TitaMain.group(server.server.state, "10001");
        ((List<String>) group.get("members")).add("10002");
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "我的");
        GroupDetailsActivity details = myGroup(main);
        com.easemob.chatuidemo.activity.GroupDetailsActivity settings = settings(details);
        TitaMain.tap(settings, settings.getString(R.string.group_member_list));
        GroupMemberActivity members = TitaMain.next(settings, GroupMemberActivity.class);
        GridView grid = members.findViewById(R.id.gridview);
        waitFor(() -> cell(grid, "阿强") != null);

        // 删除 (the last cell), then a tap on 阿强: the grid loads again without him
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.button_avatar).performClick();
        // Lets the mode change settle before the member cell is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cell(grid, "阿强").findViewById(R.id.button_avatar).performClick();
        // Waiting for the owner's cell as well proves the grid has reloaded, rather than only
        // being empty.
        waitFor(() -> cell(grid, "阿强") == null && cell(grid, "小鱼") != null);
        // The server's member list keeps only the owner.
        assertEquals(List.of("10001"), group.get("members"));
        // 我的群组 again: the group of one woman
        GroupDetailsActivity again = myGroup(main);
        // The reopened details load asynchronously, so the test waits on the boy count before
        // reading the girl count.
        waitFor(() -> "0".equals(((TextView) again.findViewById(R.id.tv_group_boy_count)).getText().toString()));
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_group_girl_count)).getText().toString());
    }

    /** The grid's shown cell of the member of that name, or null. */
    private static View cell(GridView grid, String name) {
        // Only laid-out children are searched, so a member scrolled off screen returns null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Hidden cells are skipped even when their name matches.
            if (cell.getVisibility() == View.VISIBLE
                    && name.equals(((TextView) cell.findViewById(R.id.member_name)).getText().toString())) {
                return cell;
            }
        }
        return null;
    }

    /** The group's 编辑: its settings screen. */
    private static com.easemob.chatuidemo.activity.GroupDetailsActivity settings(GroupDetailsActivity details) {
        // The edit button opens the settings screen.
        details.findViewById(R.id.group_detail_edit).performClick();
        return TitaMain.next(details, com.easemob.chatuidemo.activity.GroupDetailsActivity.class);
    }

    /** 我的 → 我的群组 → the first group's details. */
    private static GroupDetailsActivity myGroup(MainActivity main) {
        main.findViewById(R.id.layout_group_count).performClick();
        MyGroupActivity mine = TitaMain.next(main, MyGroupActivity.class);
        ListView list = mine.findViewById(R.id.lv_group_search);
        // Waits until the adapter holds at least one row besides headers and footers.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first data row sits right after the headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        return TitaMain.next(mine, GroupDetailsActivity.class);
    }
}
