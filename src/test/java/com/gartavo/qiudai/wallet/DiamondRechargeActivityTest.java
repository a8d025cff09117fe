/*
 * Checks the recharge screen opened from the wallet. It must show the 100-diamond balance and
 * refuse to order while no amount is chosen. Picking the riv2 amount must then leave one unpaid
 * order of 30 in the server's forms without changing the balance.
 */
package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class DiamondRechargeActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void rechargeShowsBalanceAndLeavesAnUnpaidOrder() {
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        wallet.findViewById(R.id.btn_wallet_recharge).performClick();
        Activity recharge = MeTests.next(wallet);
        TextView balance = recharge.findViewById(R.id.tvDiamond);
        MeTests.waitFor(() -> "100".contentEquals(balance.getText()));

        // A custom amount typed (even one too long for a number) and then erased leaves nothing to order
        EditText custom = recharge.findViewById(R.id.etInput);
        // The 12-digit text is beyond the int range; it is then replaced by 50 and erased, so the
        // field ends empty.
        custom.setText("123456789012");
        custom.setText("50");
        custom.setText("");
        // With nothing picked and the field empty, the tap gives the choose-amount toast and sends
        // no order.
        recharge.findViewById(R.id.tvPayMoney).performClick();
        assertEquals(recharge.getString(R.string.str_recharge_choose_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.state.forms.isEmpty());

        recharge.findViewById(R.id.riv2).performClick();
        recharge.findViewById(R.id.tvPayMoney).performClick();
        MeTests.waitFor(() -> !server.server.state.forms.isEmpty());

        Map<String, Object> order = server.server.state.forms.get(0);
        assertEquals("30", order.get("amount"));
        assertEquals("unpaid", order.get("status"));
        // The order stays unpaid, so the balance still reads 100.
        assertEquals("100", balance.getText().toString());
    }
}
