package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 → 设置: the privacy switch is kept on the server, cancelling the account starts with the bound phone, logging out ends the token. */
    @Test
    public void privacyAccountAndLogoutFromSettings() {
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_private_settings).performClick();
        Activity privacy = MeTests.next(settings);
        privacy.findViewById(R.id.iv_switch).performClick();
        MeTests.waitFor(() -> Integer.valueOf(1).equals(server.server.state.users.get("10001").get("priSet")));

        settings.findViewById(R.id.layout_account_settings).performClick();
        Activity account = MeTests.next(settings);
        account.findViewById(R.id.btnAccountCancel).performClick();
        assertEquals("13800000001", shadowOf(account).getNextStartedActivity().getStringExtra("phone"));

        long tokens = server.server.state.tokens.values().stream().filter("10001"::equals).count();
        settings.findViewById(R.id.btn_exit_login).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok));
        MeTests.waitFor(() -> server.server.state.tokens.values().stream().filter("10001"::equals).count() == tokens - 1);
        assertTrue(settings.isFinishing());
    }

    /** Taps the view under root that shows text. */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsSentOnlyOnceWritten() {
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_jubao).performClick();
        Activity feedback = MeTests.next(settings);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.msg_code_please_enter_content_for_commit), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("房间里麦克风有回声");
        feedback.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(feedback.isFinishing());
    }
}
