package com.gartavo.qiudai.module.uc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gartavo.qiudai.MeTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class BlackRoomManagerEditActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
    }

    @Test
    public void renamedRoomShowsInItsRecords() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BlackRoomManagerEditActivity.class)
                .putExtra("roomId", "30001").putExtra("roomName", "一起开黑");
        BlackRoomManagerEditActivity edit = Robolectric.buildActivity(BlackRoomManagerEditActivity.class, start).setup().get();
        ((EditText) MeTests.child(edit, 0)).setText("夜猫子开黑");
        MeTests.child(edit, 1).performClick();
        MeTests.waitFor(edit::isFinishing);
        assertEquals("夜猫子开黑", server.server.state.rooms.get("30001").get("name"));

        RoomManagerRecordActivity record = Robolectric.buildActivity(RoomManagerRecordActivity.class, start).setup().get();
        ListView list = (ListView) ((ViewGroup) record.findViewById(android.R.id.content)).getChildAt(0);
        MeTests.waitFor(() -> list.getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("小鱼 将房间名改为 夜猫子开黑"));
    }
}
