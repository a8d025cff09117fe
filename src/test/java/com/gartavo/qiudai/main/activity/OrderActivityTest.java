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

    private static Intent order(int price) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("uid", "10002")
                .putExtra("nickname", "阿强").putExtra("categoryId", "1").putExtra("gameName", "王者荣耀")
                .putExtra("price", price).putExtra("unit", "局");
    }

    @Test
    public void paidOrderReachesTheGodsOrderList() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, order(20)).setup().get();
        order.findViewById(R.id.iv_add).performClick();
        assertEquals("40", ((TextView) order.findViewById(R.id.tv_actual_amount)).getText().toString());
        order.findViewById(R.id.btn_submit_order).performClick();
        MeTests.waitFor(() -> order.findViewById(R.id.layout_ordering).getVisibility() == View.VISIBLE);
        assertEquals(60, server.server.state.users.get("10001").get("diamonds"));

        Preferences.saveUser(new Gson().fromJson("{uid:'10002',accessToken:'token-10002'}", UserBean.class));
        FragmentActivity god = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        god.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GodOrderFragment()).commitNow();
        RecyclerView orders = god.findViewById(R.id.lv_order_list);
        MeTests.waitFor(() -> orders.getChildCount() == 1);
        assertEquals("小鱼 王者荣耀 2x20 待接单", ((TextView) orders.getChildAt(0)).getText().toString());
    }

    @Test
    public void tooFewDiamondsPlacesNoOrder() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, order(200)).setup().get();
        order.findViewById(R.id.btn_submit_order).performClick();
        MeTests.waitFor(() -> "钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, server.server.state.users.get("10001").get("diamonds"));
    }
}
