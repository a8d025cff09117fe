package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class DiamondRechargeActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void rechargeShowsBalanceAndLeavesAnUnpaidOrder() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setUid("10001");
        user.setAccessToken("token-10001");
        Preferences.saveUser(user);
        DiamondRechargeActivity activity = Robolectric.buildActivity(DiamondRechargeActivity.class).setup().get();
        TextView balance = activity.findViewById(com.valvavia.tita.daidai.R.id.tvDiamond);
        waitFor(() -> "100".contentEquals(balance.getText()));

        activity.findViewById(R.id.riv2).performClick();
        activity.findViewById(R.id.tvPayMoney).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        Map<String, Object> order = server.server.state.forms.get(0);
        assertEquals("30", order.get("amount"));
        assertEquals("unpaid", order.get("status"));
        assertEquals("100", balance.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
