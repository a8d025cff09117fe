package com.gartavo.qiudai.module.uc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class BlackRoomManagerEditActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 -> 房间管理: renaming one's own room shows in its row and in the managed room's change records. */
    @Test
    public void renamedRoomShowsInItsRowAndRecords() {
        FragmentActivity rooms = (FragmentActivity) MeTests.fromMine(R.id.tvMineRoomManager);
        RecyclerView mine = rows(rooms, 1);
        MeTests.waitFor(() -> mine.getChildCount() == 1);
        mine.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        Activity edit = MeTests.next(rooms);
        assertTrue(edit instanceof BlackRoomManagerEditActivity);
        ((EditText) edit.findViewById(R.id.etRoomName)).setText("夜猫子开黑");
        edit.findViewById(R.id.btnRoomSave).performClick();
        MeTests.waitFor(edit::isFinishing);
        assertEquals("夜猫子开黑", server.server.state.rooms.get("30001").get("name"));
        MeTests.waitFor(() -> ((TextView) mine.getChildAt(0).findViewById(R.id.tvRoomName)).getText().toString().startsWith("夜猫子开黑"));

        RecyclerView managed = rows(rooms, 0);
        MeTests.waitFor(() -> managed.getChildCount() == 1);
        managed.getChildAt(0).findViewById(R.id.btnRecord).performClick();
        ListView records = MeTests.next(rooms).findViewById(R.id.lvRoomRows);
        MeTests.waitFor(() -> records.getCount() == 1);
        assertTrue(records.getAdapter().getItem(0).toString().endsWith("小鱼 将房间名改为 夜猫子开黑"));

        // a managed room's name keeps to 4-15 characters, and the refusal says so
        managed.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        Activity managedEdit = MeTests.next(rooms);
        ((EditText) managedEdit.findViewById(R.id.etRName)).setText("开黑");
        managedEdit.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("房间名称须为4-15个字", ShadowToast.getTextOfLatestToast());
        assertEquals("夜猫子开黑", server.server.state.rooms.get("30001").get("name"));
    }

    /** Taps the room manager's tab of the given type and returns its list (0 managed rooms, 1 one's own room). */
    private static RecyclerView rows(FragmentActivity rooms, int type) {
        ((TabLayout) rooms.findViewById(R.id.tabRoomManager)).getTabAt(type).view.performClick();
        for (Fragment page : rooms.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("type") == type) {
                View view = page.getView();
                return view.findViewById(R.id.rvRoom);
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}
