package com.gartavo.qiudai.module.uc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.RoomListBean;
import com.google.android.material.tabs.TabLayout;
import com.werb.library.MoreAdapter;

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

    /**
     * 我的 -> 房间管理: renaming one's own room shows in its row and in the managed room's change records; a managed
     * room's picked background and its icon show on its edit screen.
     */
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

        // 房间背景: the picked one shows in its row at once, and again on reopening 编辑 once the room is saved
        managedEdit.findViewById(R.id.rlRoomBg).performClick();
        Activity backgrounds = MeTests.next(managedEdit);
        backgrounds.findViewById(R.id.btn_bg_1).performClick();
        MeTests.waitFor(backgrounds::isFinishing);
        assertEquals("星空", ((TextView) managedEdit.findViewById(R.id.tvBgName)).getText().toString());
        assertEquals("1", server.server.state.rooms.get("30001").get("bg"));
        ((EditText) managedEdit.findViewById(R.id.etRName)).setText("夜猫子开黑");
        managedEdit.findViewById(R.id.topbar_right_btn).performClick();
        MeTests.waitFor(managedEdit::isFinishing);
        MeTests.waitFor(() -> ((RoomListBean.ContentBean) ((MoreAdapter) managed.getAdapter()).getData(0)).getExtInfo().getBackground() != null);
        managed.getChildAt(0).findViewById(R.id.btnEdit).performClick();
        Activity reopened = MeTests.next(rooms);
        assertEquals("星空", ((TextView) reopened.findViewById(R.id.tvBgName)).getText().toString());
        assertEquals("音乐", ((TextView) reopened.findViewById(R.id.tvCType)).getText().toString());
        // the room's icon (its owner's avatar) in place of the placeholder
        MeTests.waitFor(() -> ((ImageView) reopened.findViewById(R.id.ivRoomIcon)).getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the room manager's tab of the given type and returns its list (0 managed rooms, 1 one's own room). */
    private static RecyclerView rows(FragmentActivity rooms, int type) {
        ((TabLayout) rooms.findViewById(R.id.tabRoomManager)).getTabAt(type).view.performClick();
        for (Fragment page : rooms.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("type") == type) {
                return page.getView().findViewById(R.id.rvRoom);
            }
        }
        throw new AssertionError("no page of type " + type);
    }
}
