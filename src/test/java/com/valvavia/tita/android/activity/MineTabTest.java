/*
 * Checks the mine tab of the main screen after a login. It first waits until the score, friend
 * count and group count show the values the server holds. It then clicks the settings, daily task
 * and account binding entries and checks that each one started the expected activity.
 */
package com.valvavia.tita.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServerRule;

/** TiTa's mine tab, reached by its tab on the main screen: its entries show their words and open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class MineTabTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void mineTabEntriesOpenSettingsTasksAndBinding() {
        TitaSession.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        // Idling the main looper runs the work queued by the tab click, so the mine views are in
        // place before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // 藕带, 好友 and 群组: the score, friends and groups the server keeps for 小鱼
        TextView score = main.findViewById(R.id.layout_daidai_score).findViewById(R.id.tv_daidai_score);
        TextView friends = main.findViewById(R.id.tv_friends_count), groups = main.findViewById(R.id.tv_group_count);
        // The three texts are joined with slashes so one wait covers all of them; 50/0/0 reads as
        // score 50, no friends and no groups.
        TitaSession.waitFor(() -> "50/0/0".equals(score.getText() + "/" + friends.getText() + "/" + groups.getText()));
        TextView setting = main.findViewById(R.id.tv_setting);
        assertEquals(main.getString(R.string.setting), setting.getText().toString());
        setting.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later check
        // sees only the screen its own click started.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ever_day_task).performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bind_account).performClick();
        assertEquals(BindAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
