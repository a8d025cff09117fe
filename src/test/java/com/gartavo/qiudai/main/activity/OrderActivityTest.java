/*
 * Checks ordering and paying a player for a game against the server held by StandInServerRule.
 * Each test signs in through MeTests.logIn first, then drives OrderActivity or a GodOrderFragment
 * and compares what the screen shows with the server's users and walletRecords. The order() helper
 * builds the launch intent that OrderActivity reads, always for player 10002, and the client's
 * price extra is 1 while the server charges its own price. A paid order is then looked up from the
 * player's side by saving a second user, and a refused token and a short balance are checked for
 * the messages they produce.
 */
package com.gartavo.qiudai.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.fragment.GodOrderFragment;
import com.google.gson.Gson;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        MeTests.logIn();
    }

    /**
     * Builds the intent OrderActivity is launched with; price is the only part a test varies, and
     * the tests shown always pass 1.
     */
    private static Intent order(int price) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("uid", "10002")
                .putExtra("nickname", "阿强").putExtra("categoryId", "1").putExtra("gameName", "王者荣耀")
                .putExtra("price", price).putExtra("unit", "局");
    }

    @Test
    public void paidOrderReachesTheGodsOrderList() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, order(1)).setup().get();
        // One tap on iv_add before submitting; the row checked later reads 2x10, so quantity 2 at
        // price 10 gives the -20 wallet record.
        order.findViewById(R.id.iv_add).performClick();
        order.findViewById(R.id.btn_submit_order).performClick();
        MeTests.waitFor(() -> order.findViewById(R.id.layout_ordering).getVisibility() == View.VISIBLE);
        // the god's price is the server's (10), not the one the client sent
        assertEquals(80, server.server.state.users.get("10001").get("diamonds"));
        // The newest wallet record is the last one in the list, so this reads the entry that this
        // order just added.
        assertEquals(-20, server.server.state.walletRecords.get(server.server.state.walletRecords.size() - 1).get("amount"));

        // Saves user 10002 with its own token, so the fragment built next asks the server for that
        // player's incoming orders.
        Preferences.saveUser(new Gson().fromJson("{uid:'10002',accessToken:'token-10002'}", UserBean.class));
        FragmentActivity god = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        god.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GodOrderFragment()).commitNow();
        RecyclerView orders = god.findViewById(R.id.lv_order_list);
        MeTests.waitFor(() -> orders.getChildCount() == 1);
        assertEquals("小鱼 王者荣耀 2x10 待接单", ((TextView) orders.getChildAt(0)).getText().toString());
    }

    @Test
    public void refusedOrderListSaysWhy() {
        // Saves user 10002 with a token the server does not hold, so the list request is refused.
        Preferences.saveUser(new Gson().fromJson("{uid:'10002',accessToken:'token-old'}", UserBean.class));
        FragmentActivity god = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        god.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GodOrderFragment()).commitNow();
        TextView empty = god.findViewById(R.id.tvEmptyTitle);
        // The refusal must reach the empty-list title as the login-expired message, not leave the
        // list blank.
        MeTests.waitFor(() -> "登录已过期，请重新登录".contentEquals(empty.getText()));
    }

    @Test
    public void tooFewDiamondsPlacesNoOrder() {
        // Sets the buyer's balance to 5 before the order screen opens, which is below the price
        // the server charges.
        server.server.state.users.get("10001").put("diamonds", 5);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, order(1)).setup().get();
        order.findViewById(R.id.btn_submit_order).performClick();
        MeTests.waitFor(() -> "钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The balance must still be 5, so a rejected order charges nothing.
        assertEquals(5, server.server.state.users.get("10001").get("diamonds"));
    }
}
