/*
 * Checks the medal screen opened from the Mine tab. With user 10001 given one medal, the counters
 * read 1 lit, 3 in total and 10 prestige, and the dialog showing the worn medal survives the
 * activity being recreated. The screen is built through an ActivityController from the intent the
 * main screen started, so that the test can recreate it.
 */
package com.gartavo.qiudai.module.medal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MedalActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void showsLitMedalsOfAll() {
        server.server.state.users.get("10001").put("medals", new ArrayList<>(List.of("开黑达人")));
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_MINE);
        MeTests.waitFor(() -> main.findViewById(R.id.tvMineMedal) != null);
        main.findViewById(R.id.tvMineMedal).performClick();
        // The screen is built from the intent rather than through MeTests.next, so that the
        // controller is kept for the recreate below.
        ActivityController<MedalActivity> screen = Robolectric.buildActivity(MedalActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity medals = screen.get();
        TextView lit = medals.findViewById(R.id.tvLight);
        MeTests.waitFor(() -> "1".contentEquals(lit.getText()));
        assertEquals("3", ((TextView) medals.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("10", ((TextView) medals.findViewById(R.id.tvPrestige)).getText().toString());

        // the worn medal shown, then the screen made again by the system (a turn): the dialog comes back with it
        medals.findViewById(R.id.flMedal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开黑达人 1/1", medalShown(screen));
        // Recreating destroys and rebuilds the activity, and the dialog is looked up again by tag
        // on the new instance, so this passes only if the fragment manager brought the dialog
        // back.
        screen.recreate();
        assertEquals("开黑达人 1/1", medalShown(screen));
    }

    private static String medalShown(ActivityController<MedalActivity> screen) {
        // If no fragment carries the tag, the lookup returns null and the next line fails the test
        // with an exception.
        DialogFragment dialog = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("mMedalShowDialog");
        return ((TextView) dialog.requireView().findViewById(R.id.tv_medal_name)).getText().toString();
    }
}
