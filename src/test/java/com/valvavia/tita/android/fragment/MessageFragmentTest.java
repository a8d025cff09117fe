package com.valvavia.tita.android.fragment;

import static org.junit.Assert.assertEquals;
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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.ContactsActivity;
import com.valvavia.tita.android.activity.LoginActivity;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.modle.FriendBean;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

/** Job 16: the message list, a chat with its text, and the contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MessageFragmentTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** TiTa's main screen opened on its messages tab. */
    public static class MessagesTab extends MainActivity {
        @Override
        public void selectTab(int index) {
            super.selectTab(3);
        }
    }

    @Test
    public void arrivedMessageIsListedAndOpensItsChatWhereTextIsSent() {
        login();
        EMMessage arrived = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        arrived.setFrom("tita_10002");
        arrived.addBody(new TextMessageBody("今晚开黑吗"));
        EMChatManager.getInstance().saveMessage(arrived);
        MessagesTab main = Robolectric.buildActivity(MessagesTab.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_message_list);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof SimpleTalk)
                || !"tita_10002".equals(((SimpleTalk) list.getAdapter().getItem(row)).getId())) {
            row++;
        }
        SimpleTalk talk = (SimpleTalk) list.getAdapter().getItem(row);
        assertEquals("今晚开黑吗", talk.getMessage());
        assertEquals(1, talk.getUnReadMsgCount());

        list.performItemClick(null, row, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        EMConversation conversation = EMChatManager.getInstance().getConversation("tita_10002");
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        assertEquals("tita_10002：今晚开黑吗", messages.getAdapter().getItem(0));
        assertEquals(0, conversation.getUnreadMsgCount());

        Button send = find(chat.getWindow().getDecorView(), Button.class);
        send.performClick();
        assertEquals(1, conversation.getAllMessages().size());
        find(chat.getWindow().getDecorView(), EditText.class).setText("来了");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EMMessage sent = conversation.getLastMessage();
        assertEquals("来了", ((TextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMChatManager.getInstance().getCurrentUser(), sent.getFrom());
        assertEquals(2, find(chat.getWindow().getDecorView(), ListView.class).getAdapter().getCount());
    }

    @Test
    public void contactsListMutualFollowersAndOpenTheirProfile() {
        login();
        server.server.state.users.get("10001").put("fans", new ArrayList<>(List.of("10002")));
        server.server.state.users.get("10002").put("fans", new ArrayList<>(List.of("10001")));
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.contacts_list);
        Adapter friends = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> friends.getCount() == 1);
        assertEquals("阿强", ((FriendBean) friends.getItem(0)).getNickName());

        int row = ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount();
        list.performItemClick(null, row, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("uid"));
    }

    /** Logs 小鱼 in through TiTa's login screen (the server and the Easemob stand-in). */
    private static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
    }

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

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
