package com.gartavo.qiudai.module.coupon;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.State;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
        server.server.state.coupons.add(State.row("id", "1", "uid", "10001", "name", "开黑券", "amount", 5, "categoryType", 1, "useStatus", 0));
        server.server.state.coupons.add(State.row("id", "2", "uid", "10002", "name", "别人的券", "amount", 9, "categoryType", 1, "useStatus", 0));
    }

    @Test
    public void listsMyUsableCoupons() {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rvCoupon);
        MeTests.waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("开黑券  5", ((TextView) list.getChildAt(0).findViewById(R.id.tvCouponName)).getText().toString());
    }
}
