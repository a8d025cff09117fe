/*
 * Robolectric tests of the 消息 tab and the screens behind it. Messages come in three ways: one
 * saved straight into the chat client's store, a team invitation made through HessianApi, and a
 * group application made through HessianApi before the receiver logs in through the screens. Each
 * arrival must show up as a row of the message list, and the row must open the right chat or
 * notice screen. Two tests log out and log another user in on the same device through switchUser,
 * to check what each user's list holds. The helpers find rows by chat account, type and send into
 * a chat, and look up the first view of a type.
 */
package com.valvavia.tita.android.fragment;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.ContactsActivity;
import com.valvavia.tita.android.activity.GroupMessageActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.MyGroupActivity;
import com.valvavia.tita.android.activity.SettingActivity;
import com.valvavia.tita.android.activity.TitaSession;
import com.valvavia.tita.android.net.HttpCallback;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.activity.TeamDetailsActivity;
import com.valvavia.tita.android.team.activity.TeamMessageActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.State;
import standin.server.StandInServerRule;

/** The message list (its chats and the group notice), a chat with its text, and the contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MessageFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void arrivedMessageIsListedAndOpensItsChatWhereTextIsSent() {
        MainActivity main = TitaSession.start("13800000001", "123456");
        // The message is built and saved locally as one received from 10002's chat account; no
        // server call delivers it.
        EMMessage arrived = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        arrived.setFrom("tita_10002");
        arrived.addBody(new TextMessageBody("今晚开黑吗"));
        EMChatManager.getInstance().saveMessage(arrived);
        TitaSession.tab(main, R.id.main_tab_message);
        ListView list = main.findViewById(R.id.lv_message_list);
        int row = row(list, "tita_10002");
        SimpleTalk talk = (SimpleTalk) list.getAdapter().getItem(row);
        assertEquals("今晚开黑吗", talk.getMessage());
        // One saved, unopened message gives the row an unread count of 1.
        assertEquals(1, talk.getUnReadMsgCount());
        // The row starts with the account; its name becomes the nickname only after the server's
        // answer.
        waitFor(() -> "阿强".equals(talk.getName()));

        list.performItemClick(null, row, 0);
        ChatActivity chat = (ChatActivity) TitaSession.next(main);
        EMConversation conversation = EMChatManager.getInstance().getConversation("tita_10002");
        // The first ListView in the chat window; its items are "name：text" strings.
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        assertEquals("阿强：今晚开黑吗", messages.getAdapter().getItem(0));
        // Opening the chat marks its conversation read.
        assertEquals(0, conversation.getUnreadMsgCount());

        Button send = find(chat.getWindow().getDecorView(), Button.class);
        // Sending with an empty text field adds no message, so the count stays at the one
        // received.
        send.performClick();
        assertEquals(1, conversation.getAllMessages().size());
        find(chat.getWindow().getDecorView(), EditText.class).setText("来了");
        send.performClick();
        // Idling lets the work the send posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        EMMessage sent = conversation.getLastMessage();
        assertEquals("来了", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMChatManager.getInstance().getCurrentUser(), sent.getFrom());
        // Looks the list up again and expects the sent text as item 1, after the received one.
        assertEquals("小鱼：来了", find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getItem(1));
    }

    @Test
    public void teamInvitationReachesTheInvitedAsTheTeamNoticeRowWhichOpensTheTeam() {
        // Team 9 is run by 10001 and, so far, has only that member.
        server.server.state.teams.put("9", State.row("teamId", "9", "msgGroupId", "hxt9", "adminQdId", "10001",
                "gameId", 1, "serverId", 101, "type", "11", "declaration", "今晚五排", "max", 5, "status", 0,
                "remainTime", 3600, "createDate", 1L, "members", new ArrayList<>(List.of("10001"))));
        boolean[] invited = new boolean[1];
        // 10001 invites 10002's chat account through the API directly, before 10002 logs in on the
        // screens.
        HessianApi.inviteTeamMembers("10001", "token-10001", 101, 1, "9", "tita_10002", 1, new HessianCallback() {
            @Override
            public void onSucced(HessianResult result) {
                invited[0] = true;
            }
        });
        waitFor(() -> invited[0]);
        MainActivity main = TitaSession.start("13800000002", "123456");
        TitaSession.tab(main, R.id.main_tab_message);
        ListView list = main.findViewById(R.id.lv_message_list);
        // The invitation is found under the team notice's fixed id instead of the inviter's
        // account, and the row must carry the team notice title.
        int row = row(list, "25631001");
        assertEquals(main.getString(R.string.msg_team_notice_text), ((SimpleTalk) list.getAdapter().getItem(row)).getName());
        list.performItemClick(null, row, 0);
        TeamMessageActivity notices = (TeamMessageActivity) TitaSession.next(main);
        ListView items = notices.findViewById(R.id.friends_list);
        assertEquals(1, items.getAdapter().getCount());
        TextView text = items.getAdapter().getView(0, null, items).findViewById(R.id.signature);
        // The notice text joins the inviter's nickname with the team's declaration.
        assertEquals("小鱼 邀请你加入今晚五排组队", text.getText().toString());
        items.performItemClick(null, 0, 0);
        TeamDetailsActivity team = (TeamDetailsActivity) TitaSession.next(notices);
        waitFor(() -> "今晚五排".equals(team.getTeamInfo().getDeclaration()));
        // The server has recorded the invited chat account on the team.
        assertEquals(List.of("tita_10002"), server.server.state.teams.get("9").get("invites"));
    }

    @Test
    public void groupApplicationReachesTheOwnerAsTheGroupNoticeRow() {
        // Group 501 is owned by 10001, who will get the application.
        server.server.state.groups.put("501", State.row("groupId", "501", "groupAccount", "hxg501", "name", "周末开黑群",
                "createQdId", "10001", "members", new ArrayList<>(List.of("10001")), "applies", new ArrayList<String>()));
        boolean[] applied = new boolean[1];
        // 10002 applies through the API before the owner logs in.
        HessianApi.applyJoinGroup("token-10002", "10002", 501, "hxg501", "10001", new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                applied[0] = true;
            }

            @Override
            public void onFailure(Object message) {
            }
        });
        waitFor(() -> applied[0]);
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_message);
        ListView list = main.findViewById(R.id.lv_message_list);
        int row = row(list, "25631002");
        assertEquals(main.getString(R.string.msg_group_notice_text), ((SimpleTalk) list.getAdapter().getItem(row)).getName());
        list.performItemClick(null, row, 0);
        GroupMessageActivity notices = (GroupMessageActivity) TitaSession.next(main);
        ListView items = notices.findViewById(R.id.notice_listview);
        // Notices load asynchronously, and the test waits until there is exactly one.
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 1);
        items.performItemClick(null, 0, 0);
        // Tapping the application starts, without building it, the applicant's page, carrying uid
        // 10002.
        assertEquals("10002", shadowOf(notices).getNextStartedActivity().getStringExtra("uid"));

        // 退出登录, then 阿强 logs in on the same phone: 小鱼's conversations are not in his list
        MainActivity other = switchUser(main, "13800000002");
        ListView rows = other.findViewById(R.id.lv_message_list);
        // No row of 10002's list may carry the group notice id left over from 10001's session.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object talk = rows.getAdapter().getItem(i);
            assertFalse(talk instanceof SimpleTalk && "25631002".equals(((SimpleTalk) talk).getId()));
        }
    }

    @Test
    public void groupMessageIsAnsweredFromTheMessageListInTheGroupsChat() {
        // This time 10002 owns the group and both users are members.
        server.server.state.groups.put("501", State.row("groupId", "501", "groupAccount", "hxg501", "name", "周末开黑群",
                "createQdId", "10002", "members", new ArrayList<>(List.of("10002", "10001")), "applies", new ArrayList<String>()));
        // 小鱼 asks in the group's chat, opened from 我的 → 我的群组
        MainActivity member = TitaSession.start("13800000001", "123456");
        TitaSession.tab(member, R.id.main_tab_mine);
        member.findViewById(R.id.layout_group_count).performClick();
        MyGroupActivity groups = (MyGroupActivity) TitaSession.next(member);
        ListView list = groups.findViewById(R.id.lv_group_search);
        // Waits for at least one group row besides the header and footer views.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        say((ChatActivity) TitaSession.next(groups), "群里有人今晚开黑吗");

        // 阿强 answers from the group's row in 消息
        say(groupRow(switchUser(member, "13800000002")), "我来");

        // 小鱼's row of the group opens the chat that holds the answer
        ListView messages = groupRow(switchUser(member, "13800000001")).findViewById(R.id.lv_chat_messages);
        assertEquals("阿强：我来", messages.getAdapter().getItem(1));
    }

    /** The 消息 row of the group 周末开黑群: named by the group, shown in the window; opens the group's chat. */
    private static ChatActivity groupRow(MainActivity main) {
        ListView rows = main.findViewById(R.id.lv_message_list);
        int row = row(rows, "hxg501");
        SimpleTalk talk = (SimpleTalk) rows.getAdapter().getItem(row);
        // The row's name turns into the group name only after it has been looked up.
        waitFor(() -> "周末开黑群".equals(talk.getName()));
        assertFalse(main.findViewById(R.id.error_view).isShown());
        // Besides the adapter data, at least one real row view has to be laid out, and the error
        // view must be hidden.
        assertTrue(rows.getChildCount() > rows.getHeaderViewsCount());
        rows.performItemClick(null, row, 0);
        ChatActivity chat = (ChatActivity) TitaSession.next(main);
        assertEquals("周末开黑群", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        return chat;
    }

    private static void say(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_text)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The send posts work to the main looper, which has to run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 我的 → 设置 → 退出登录, the other user logs in on the login screen; returns the 消息 tab's main screen. */
    private static MainActivity switchUser(MainActivity main, String phone) {
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) TitaSession.next(main);
        // logOut ends the settings screen; the screen it started next is the login screen that
        // next builds.
        TitaSession.logOut(settings);
        MainActivity other = TitaSession.logIn(TitaSession.next(settings), phone, "123456");
        TitaSession.tab(other, R.id.main_tab_message);
        return other;
    }

    /** The message list's row of that chat account. */
    private static int row(ListView list, String account) {
        // A linear scan that skips items which are not SimpleTalk and returns the first match; it
        // throws if there is none.
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            if (list.getAdapter().getItem(row) instanceof SimpleTalk
                    && account.equals(((SimpleTalk) list.getAdapter().getItem(row)).getId())) {
                return row;
            }
        }
        throw new AssertionError("no row of " + account);
    }

    @Test
    public void contactsListMutualFollowersAndOpenTheirProfile() {
        server.server.state.users.get("10001").put("fans", new ArrayList<>(List.of("10002")));
        server.server.state.users.get("10002").put("fans", new ArrayList<>(List.of("10001")));
        // a game the app doesn't know is left out of the row's game icons
        server.server.state.users.get("10002").put("games", new ArrayList<>(List.of("999", "1")));
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.layout_friends_count).performClick();
        ContactsActivity screen = (ContactsActivity) TitaSession.next(main);
        ListView list = screen.findViewById(R.id.contacts_list);
        Adapter friends = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> friends.getCount() == 1);
        assertEquals("阿强", ((FriendBean) friends.getItem(0)).getNickName());

        // The first friend's position, right after the headers.
        int row = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        // Waits until the list has laid out a view for that position.
        waitFor(() -> list.getChildCount() > row);
        // The child index is taken as the position, which holds only while the list shows its top
        // rows.
        assertEquals(1, ((ViewGroup) list.getChildAt(row).findViewById(R.id.game_icon_layout)).getChildCount());
        list.performItemClick(null, row, 0);
        // The started intent is only inspected; the profile screen is never built.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("uid"));
    }

    /**
     * Depth-first, returns the first view of that type whether or not it is visible, or null if
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
