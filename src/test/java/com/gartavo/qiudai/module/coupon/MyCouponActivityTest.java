/*
 * Lists the signed-in user's coupons and exchanges a coupon code, with both coupon rows put
 * straight into the server state before the screen opens. One coupon belongs to user 10001 and one
 * to 10002, so a list of one item shows that only the user's own coupons are fetched. The top
 * bar's right button opens an AlertDialog for the code, and a successful exchange must grow the
 * list to two items.
 */
package com.gartavo.qiudai.module.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.State;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listsMyUsableCouponsAndExchangesACode() {
        // State.row pairs its arguments as key and value in turn; both coupons have useStatus 0,
        // so only the owner uid tells them apart.
        server.server.state.coupons.add(State.row("id", "1", "uid", "10001", "name", "开黑券", "amount", 5, "categoryType", 1, "useStatus", 0));
        server.server.state.coupons.add(State.row("id", "2", "uid", "10002", "name", "别人的券", "amount", 9, "categoryType", 1, "useStatus", 0));
        Activity coupons = MeTests.fromMine(R.id.tvMineCoupon);
        RecyclerView list = coupons.findViewById(R.id.rvCoupon);
        MeTests.waitFor(() -> list.getChildCount() > 0);
        // The adapter count, not the child count, checks that exactly one coupon is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // The coupon name and its amount are joined by two spaces in tvCouponName.
        assertEquals("开黑券  5", ((TextView) list.getChildAt(0).findViewById(R.id.tvCouponName)).getText().toString());

        coupons.findViewById(R.id.topbar_right_btn).performClick();
        AlertDialog exchange = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("qd2020");
        // The positive button sends the code typed into the dialog's et_coupon_code field.
        exchange.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MeTests.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
