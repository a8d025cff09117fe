package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.wallet.activity.GoldCoinToDiamondActivity;
import com.gartavo.qiudai.wallet.activity.MyWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MeTests.logIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = MeTests.child(wallet, 0);
        MeTests.waitFor(() -> "钻石余额：100  金币余额：500".contentEquals(balance.getText()));
        MeTests.child(wallet, 2).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(500, next.getIntExtra("gold_coin_number", 0));

        GoldCoinToDiamondActivity exchange = Robolectric.buildActivity(GoldCoinToDiamondActivity.class, next).setup().get();
        EditText coins = exchange.findViewById(R.id.change_gold_coin_value);
        coins.setText("600");
        MeTests.waitFor(() -> "金币数量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", coins.getText().toString());

        coins.setText("300");
        exchange.findViewById(R.id.submit).performClick();
        MeTests.waitFor(exchange::isFinishing);
        Map<String, Object> user = server.server.state.users.get("10001");
        assertEquals(200, user.get("coins"));
        assertEquals(400, user.get("diamonds"));
    }
}
