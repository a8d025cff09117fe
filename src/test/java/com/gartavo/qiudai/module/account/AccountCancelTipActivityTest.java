/*
 * Cancels user 10001's account through the settings screens with an SMS code. The test opens each
 * screen in turn: MeTests.next for the first steps, then the next helper, which clicks a screen's
 * confirm button and builds the screen its intent names after checking that screen's class. On the
 * code screen it submits once with no code, asks the server for one and types the code the server
 * stored for the phone. It ends by checking that the server dropped the user, that no user is
 * saved locally and that MainActivity is started next.
 */
package com.gartavo.qiudai.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.netease.nim.uikit.config.preference.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AccountCancelTipActivityTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    /** 我的 -> 设置 -> 账号与安全 -> 注销账号: the SMS code sent to the account's phone cancels it. */
    @Test
    public void smsCodeCancelsTheAccount() {
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_account_settings).performClick();
        Activity account = MeTests.next(settings);
        account.findViewById(R.id.btnAccountCancel).performClick();
        // The tip screen, AccountCancelActivity and the code screen each move on through a
        // btnConfirm tap, handled by next below.
        Activity tip = MeTests.next(account);
        Activity cancel = next(tip, AccountCancelActivity.class);
        AccountCancelCodeActivity code = next(cancel, AccountCancelCodeActivity.class);

        // the account's phone (the field holds it when the account screen passes it on)
        ((TextView) code.findViewById(R.id.etPhone)).setText("13800000001");
        code.findViewById(R.id.btnSubmit).performClick();
        // Submitting before any code is entered must give this toast, so the phone alone is not
        // enough.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.findViewById(R.id.tvCode).performClick();
        MeTests.waitFor(() -> server.server.state.codes.containsKey("13800000001"));
        ((TextView) code.findViewById(R.id.etCode)).setText(server.server.state.codes.get("13800000001"));
        code.findViewById(R.id.btnSubmit).performClick();
        MeTests.waitFor(code::isFinishing);

        assertFalse(server.server.state.users.containsKey("10001"));
        // The local saved user must be cleared along with the server's record.
        assertNull(Preferences.getUser());
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the screen's confirm button and opens the screen it starts. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taps the confirm button, then takes the intent that tap queued and asserts it names type
        // before building that screen with setup().
        from.findViewById(R.id.btnConfirm).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
