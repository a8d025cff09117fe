package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        recharge.findViewById(R.id.riv2).performClick();
        recharge.findViewById(R.id.tvPayMoney).performClick();
        MeTests.waitFor(() -> !server.server.state.forms.isEmpty());

        Map<String, Object> order = server.server.state.forms.get(0);
        assertEquals("30", order.get("amount"));
        assertEquals("unpaid", order.get("status"));
        assertEquals("100", balance.getText().toString());
    }
}
