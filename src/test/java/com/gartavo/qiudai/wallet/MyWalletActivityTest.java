/*
 * Checks the wallet screen against user 10001's 100 diamonds and 500 gold coins. It covers
 * exchanging coins for diamonds, and the diamond detail list together with the action bar's back
 * arrow.
 */
package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
public class MyWalletActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void exchangeGoldCoinsForDiamonds() {
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        TextView balance = wallet.findViewById(R.id.tv_wallet_balance);
        MeTests.waitFor(() -> "钻石余额：100 金币余额：500".contentEquals(balance.getText()));
        wallet.findViewById(R.id.btn_wallet_gold_coin_to_diamond).performClick();
        Activity exchange = MeTests.next(wallet);
        EditText coins = exchange.findViewById(R.id.change_gold_coin_value);
        // 600 is more than the 500 coins held, so a toast appears and the field is set back to
        // 500.
        coins.setText("600");
        MeTests.waitFor(() -> "金币数量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", coins.getText().toString());

        coins.setText("300");
        // 300 coins leave 200 and diamonds go from 100 to 400, so here each coin became one
        // diamond.
        exchange.findViewById(R.id.submit).performClick();
        MeTests.waitFor(exchange::isFinishing);
        Map<String, Object> user = server.server.state.users.get("10001");
        assertEquals(200, user.get("coins"));
        assertEquals(400, user.get("diamonds"));
    }

    @Test
    public void diamondRecordsShowUnderTheTabsAndTheArrowLeaves() {
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        wallet.findViewById(R.id.btn_wallet_diamond_detail).performClick();
        Activity detail = MeTests.next(wallet);
        RecyclerView records = detail.findViewById(R.id.rv_wallet_record);
        // The wait also requires a non-zero list height, so the row-height check below runs
        // against a laid-out list.
        MeTests.waitFor(() -> records.getChildCount() > 0 && records.getHeight() > 0);
        // The first record is a recharge of 100, shown in the row's android.R.id.text1.
        assertEquals("充值  +100", ((TextView) records.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertTrue(records.getChildAt(0).getHeight() > 0);

        assertEquals(wallet.getString(R.string.str_wallet_title), ((AppCompatActivity) wallet).getSupportActionBar().getTitle().toString());
        // The arrow is tapped on the wallet screen, whose action bar title was checked just
        // before, and tapping it finishes that screen.
        MeTests.tapArrow(wallet);
        assertTrue(wallet.isFinishing());
    }
}
