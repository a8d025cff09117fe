package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.RegisterActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.easemob.chatuidemo.activity.AddContactActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.FriendBean;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class ContactsActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsMutualFollowersAsContacts() {
        server.server.state.users.get("10001").put("fans", new ArrayList<>(List.of("10002")));
        server.server.state.users.get("10002").put("fans", new ArrayList<>(List.of("10001")));
        RegisterActivityTest.loginAs("10001");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = contacts.findViewById(R.id.contacts_list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        FriendBean friend = (FriendBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("阿强", friend.getNickName());
        contacts.findViewById(R.id.btn_ahead).performClick();
        assertEquals(AddContactActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
    }
}
