package com.gartavo.qiudai.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.google.gson.Gson;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AccountCancelTipActivityTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void smsCodeCancelsTheAccount() {
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001'}", UserBean.class));
        Activity tip = Robolectric.buildActivity(AccountCancelTipActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        Activity cancel = next(tip, AccountCancelActivity.class);
        AccountCancelCodeActivity code = next(cancel, AccountCancelCodeActivity.class);

        code.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.findViewById(R.id.tvCode).performClick();
        waitFor(() -> server.server.state.codes.containsKey("13800000001"));
        ((TextView) code.findViewById(R.id.etCode)).setText(server.server.state.codes.get("13800000001"));
        code.findViewById(R.id.btnSubmit).performClick();
        waitFor(code::isFinishing);

        assertFalse(server.server.state.users.containsKey("10001"));
        assertNull(Preferences.getUser());
        assertEquals(MainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the screen's confirm button and opens the screen it starts. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        from.findViewById(R.id.btnConfirm).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
