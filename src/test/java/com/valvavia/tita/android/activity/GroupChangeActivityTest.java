package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

/** Job: the owner manages a group from 我的 → 我的群组: renames it, then dissolves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupChangeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void ownerRenamesThenDissolvesTheGroup() {
        Map<String, Object> group = TitaMain.group(server.server.state, "10001");
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "我的");
        main.findViewById(R.id.layout_group_count).performClick();
        MyGroupActivity mine = TitaMain.next(main, MyGroupActivity.class);
        ListView list = mine.findViewById(R.id.lv_group_search);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        GroupDetailsActivity details = TitaMain.next(mine, GroupDetailsActivity.class);
        assertEquals(View.VISIBLE, details.findViewById(R.id.group_detail_delete).getVisibility());

        details.findViewById(R.id.group_detail_edit).performClick();
        com.easemob.chatuidemo.activity.GroupDetailsActivity settings = TitaMain.next(details,
                com.easemob.chatuidemo.activity.GroupDetailsActivity.class);
        TitaMain.tap(settings, settings.getString(R.string.group_change_info));
        GroupChangeActivity change = TitaMain.next(settings, GroupChangeActivity.class);
        EditText name = change.findViewById(R.id.edit_group_name);
        name.setText("");
        change.findViewById(R.id.submit).performClick();
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("周五开黑");
        change.findViewById(R.id.submit).performClick();
        waitFor(change::isFinishing);
        assertEquals("周五开黑", group.get("name"));

        details.findViewById(R.id.group_detail_delete).performClick();
        TitaMain.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.destory));
        waitFor(details::isFinishing);
        assertFalse(server.server.state.groups.containsKey("7"));
    }
}
