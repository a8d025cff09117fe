package com.gartavo.qiudai.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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

    @Test
    public void diamondRecordsShowUnderTheTabs() {
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        wallet.findViewById(R.id.btn_wallet_diamond_detail).performClick();
        Activity detail = MeTests.next(wallet);
        RecyclerView records = detail.findViewById(R.id.rv_wallet_record);
        MeTests.waitFor(() -> records.getChildCount() > 0 && records.getHeight() > 0);
        assertEquals("充值  +100", ((TextView) records.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertTrue(records.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void aGiftGivenIsListedUnderSentGiftsWithItsTime() throws Exception {
        // 10001 gives 10002 a rose, as the room's gift dialog sends it
        new OkHttpClient().newCall(new Request.Builder().url(server.server.baseUrl() + "/qd/sendGift").post(new FormBody.Builder()
                .add("uid", "10001").add("roomId", "30001").add("giftId", "1").add("num", "1").add("toAccounts", "wp_10002").build())
                .build()).execute().close();
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        wallet.findViewById(R.id.btn_wallet_gift_detail).performClick();
        Activity detail = MeTests.next(wallet);
        find(detail.getWindow().getDecorView(), detail.getString(R.string.msg_code_title_gift_detail_b)).performClick();
        MeTests.waitFor(() -> find(detail.getWindow().getDecorView(), "送出 玫瑰 x1  -1") != null);
        View row = (View) find(detail.getWindow().getDecorView(), "送出 玫瑰 x1  -1").getParent();
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // its diamonds' record carries a time in the same form
        assertTrue(server.server.state.walletRecords.stream().anyMatch(w -> "diamond".equals(w.get("kind")) && w.get("title").toString().startsWith("送出")
                && w.get("time").toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
