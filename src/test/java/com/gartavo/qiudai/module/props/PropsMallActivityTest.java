package com.gartavo.qiudai.module.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.widget.PropsBuyDialog;
import com.gartavo.qiudai.module.widget.PropsBuySuccessDialog;
import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PropsMallActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',wealthLevel:'1'}", UserBean.class));
    }

    @Test
    public void buyingAHotPropCostsDiamonds() {
        PropsMallActivity activity = Robolectric.buildActivity(PropsMallActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rv_props);
        waitFor(() -> hot.getChildCount() > 0 && ((RecyclerView) hot.getChildAt(0).findViewById(R.id.rv_recommend)).getChildCount() > 0);

        ((RecyclerView) hot.getChildAt(0).findViewById(R.id.rv_recommend)).getChildAt(0).findViewById(R.id.cl_item).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy instanceof PropsBuyDialog);
        waitFor(() -> buy.findViewById(R.id.ll_buy).isEnabled());
        buy.findViewById(R.id.ll_buy).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PropsBuySuccessDialog);

        Map<String, Object> user = server.server.state.users.get("10001");
        assertEquals(70, user.get("diamonds"));
        assertEquals("星光头框", server.server.state.userProps.get(0).get("name"));
    }

    @Test
    public void tooFewDiamondsKeepsBuyingOff() {
        Robolectric.buildActivity(PropsMallActivity.class).setup();
        PropsBuyDialog buy = new PropsBuyDialog(RuntimeEnvironment.getApplication(), "502");
        buy.show();
        TextView pay = buy.findViewById(R.id.tv_pay);
        waitFor(() -> "余额不足".contentEquals(pay.getText()));
        assertFalse(buy.findViewById(R.id.ll_buy).isEnabled());
        assertEquals(100, server.server.state.users.get("10001").get("diamonds"));
    }

    private static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
