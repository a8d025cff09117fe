package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServerRule;

/** Job: 发现 → 群组 lists the game's groups; a searched group gets one application to join from the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class GroupSearchActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void foundGroupGetsOneApplicationFromTheUser() {
        List<?> applies = (List<?>) TitaMain.group(server.server.state, "10002").get("applies");
        MainActivity main = TitaMain.open(server.server.state);
        TitaMain.tap(main, "发现");
        main.findViewById(R.id.btn_group).performClick();
        GroupListActivity groups = TitaMain.next(main, GroupListActivity.class);
        ListView square = groups.findViewById(R.id.group_square_list);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> position(square) >= 0);

        ((EditText) groups.findViewById(R.id.group_square_search)).setText("开黑");
        groups.findViewById(R.id.iv_search).performClick();
        GroupSearchActivity search = TitaMain.next(groups, GroupSearchActivity.class);
        ListView list = search.findViewById(R.id.lv_group_search);
        waitFor(() -> position(list) >= 0);
        list.performItemClick(null, position(list), 0);
        GroupDetailsActivity screen = TitaMain.next(search, GroupDetailsActivity.class);
        screen.findViewById(R.id.group_detail_apply).performClick();
        waitFor(() -> applies.contains("10001"));
        screen.findViewById(R.id.group_detail_apply).performClick();
        assertEquals(screen.getString(R.string.apply_group_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("10001"), applies);
    }

    private static int position(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof GroupBeanV2) {
                return i;
            }
        }
        return -1;
    }
}
