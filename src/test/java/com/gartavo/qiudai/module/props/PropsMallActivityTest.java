/*
 * Walks the props mall from the Mine tab through several flows: buying a hot prop, being blocked
 * by too low a balance, giving a prop to a followed user, buying danmu, and a withdrawn car
 * vanishing on refresh. User 10001 starts with 100 diamonds. Each test reads the outcome from the
 * server's users, userProps, walletRecords and propGoods. openHotProp brings up the buy dialog for
 * one row of the hot list. pullDown and withText are shared touch and lookup helpers, and
 * MyPropsActivityTest also uses pullDown.
 */
package com.gartavo.qiudai.module.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.widget.PropsBuyDialog;
import com.gartavo.qiudai.module.widget.PropsBuySuccessDialog;
import com.gartavo.qiudai.module.widget.PropsDanmuBuyDialog;
import com.gartavo.qiudai.module.widget.PropsGiveDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class PropsMallActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** From 我的 → 道具商城, the first recommended prop of the hot list's row; its buy dialog once the balance is in. */
    private PropsBuyDialog openHotProp(Activity mall, int row) {
        RecyclerView hot = mall.findViewById(R.id.rv_props);
        MeTests.waitFor(() -> hot.getAdapter().getItemCount() > row);
        hot.scrollToPosition(row);
        // Rows of the outer list are recycled, so the row is scrolled into view, and the wait
        // needs both a bound holder and a filled inner list before the first item is tapped.
        MeTests.waitFor(() -> hot.findViewHolderForAdapterPosition(row) != null && recommended(hot, row).getChildCount() > 0);
        recommended(hot, row).getChildAt(0).findViewById(R.id.cl_item).performClick();
        // The latest dialog is cast to PropsBuyDialog, so any other dialog on top fails the test;
        // it is returned only once tv_balance has text, since the callers check states that depend
        // on the balance.
        PropsBuyDialog buy = (PropsBuyDialog) ShadowDialog.getLatestDialog();
        MeTests.waitFor(() -> ((TextView) buy.findViewById(R.id.tv_balance)).length() > 0);
        return buy;
    }

    private static RecyclerView recommended(RecyclerView hot, int row) {
        // Throws when the row has no holder, which is why the caller waits for one first.
        return hot.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rv_recommend);
    }

    @Test
    public void buyingAHotPropCostsDiamonds() {
        // Row 0's prop has two SKUs, the first lasting 7 days; its price label and ll_buy become
        // ready only after the SKUs answer, which comes after the balance, so both are awaited
        // together.
        PropsBuyDialog buy = openHotProp(MeTests.fromMine(R.id.tvMinePropsMall), 0);
        // a 7-day SKU reads as days (the SKUs answer after the balance)
        MeTests.waitFor(() -> "7天".contentEquals(((TextView) buy.findViewById(R.id.btnPrice1).findViewById(R.id.tv_day)).getText())
                && buy.findViewById(R.id.ll_buy).isEnabled());
        // two SKUs, two price buttons
        assertTrue(buy.findViewById(R.id.btnPrice2).isShown() && !buy.findViewById(R.id.btnPrice3).isShown());
        buy.findViewById(R.id.ll_buy).performClick();
        MeTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PropsBuySuccessDialog);

        // Starting from 100 diamonds, 70 left means the purchase cost 30.
        assertEquals(70, server.server.state.users.get("10001").get("diamonds"));
        assertEquals("星光头框", server.server.state.userProps.get(0).get("name"));
    }

    @Test
    public void tooFewDiamondsKeepsBuyingOff() {
        PropsBuyDialog buy = openHotProp(MeTests.fromMine(R.id.tvMinePropsMall), 1);
        // Row 1's prop costs more than the 100-diamond balance, so the pay label reads 余额不足,
        // ll_buy stays off and the balance is unchanged.
        MeTests.waitFor(() -> "余额不足".contentEquals(((TextView) buy.findViewById(R.id.tv_pay)).getText()));
        assertFalse(buy.findViewById(R.id.ll_buy).isEnabled());
        assertEquals(100, server.server.state.users.get("10001").get("diamonds"));
    }

    @Test
    public void givingToAFollowAndBuyingDanmu() {
        Map<String, Object> me = server.server.state.users.get("10001");
        // 1000 diamonds covers both the gift and the danmu, and the follow list makes 10002 appear
        // under the follow filter.
        me.put("diamonds", 1000);
        me.put("follows", new ArrayList<>(List.of("10002")));
        Activity mall = MeTests.fromMine(R.id.tvMinePropsMall);
        PropsBuyDialog buy = openHotProp(mall, 0);
        MeTests.waitFor(() -> buy.findViewById(R.id.tv_give).isEnabled());
        buy.findViewById(R.id.tv_give).performClick();
        PropsGiveDialog give = (PropsGiveDialog) ShadowDialog.getLatestDialog();
        give.findViewById(R.id.tv_current_type).performClick();
        // The type switch opens a PopupWindow rather than a dialog, so its content is reached
        // through the application's shadow.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.tv_follow).performClick();
        RecyclerView friends = give.findViewById(R.id.rv_give_list);
        MeTests.waitFor(() -> friends.getChildCount() > 0 && friends.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        assertEquals("阿强", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        friends.getChildAt(0).findViewById(R.id.btn_give).performClick();
        // The confirmation button is found by its R.string.ok text under the dialog's decor view.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mall.getString(R.string.ok)).performClick();
        MeTests.waitFor(() -> !server.server.state.userProps.isEmpty());
        // The given prop is recorded under the recipient 10002, and a wallet record titled 赠送 plus
        // the prop's name marks the gift.
        assertEquals("10002", server.server.state.userProps.get(0).get("uid"));
        assertTrue(server.server.state.walletRecords.stream().anyMatch(w -> "赠送 星光头框".equals(w.get("title"))));

        RecyclerView categories = mall.findViewById(R.id.rv_category);
        // Category rows are picked by position: 2 opens the danmu category and 1 opens the car
        // list further down.
        categories.getChildAt(2).performClick();
        Activity danmuCategory = MeTests.next(mall);
        danmuCategory.findViewById(R.id.ll_danmu).performClick();
        Dialog danmu = ShadowDialog.getLatestDialog();
        assertTrue(danmu instanceof PropsDanmuBuyDialog);
        MeTests.waitFor(() -> danmu.findViewById(R.id.ll_buy).isEnabled());
        // iv_add raises the quantity from 1 to 2, so the second userProps row holds num 2.
        danmu.findViewById(R.id.iv_add).performClick();
        danmu.findViewById(R.id.ll_buy).performClick();
        MeTests.waitFor(() -> server.server.state.userProps.size() == 2);
        assertEquals(2, server.server.state.userProps.get(1).get("num"));
        // 30 diamonds went on the gift and 200 on the two danmu.
        assertEquals(1000 - 30 - 200, me.get("diamonds"));

        // 进场秀's only car taken off the shelf: pulling its list down empties it, so no stale row is left to tap
        categories.getChildAt(1).performClick();
        Activity cars = MeTests.next(mall);
        RecyclerView carList = cars.findViewById(R.id.rv_category);
        MeTests.waitFor(() -> carList.getChildCount() == 1);
        // With goods 502 withdrawn, the refresh must come back with no rows.
        server.server.state.propGoods.removeIf(g -> "502".equals(g.get("id")));
        pullDown((View) carList.getParent());
        MeTests.waitFor(() -> carList.getAdapter().getItemCount() == 0);
    }

    /** Pulls a refresh layout's list down far enough to refresh it. */
    static void pullDown(View refresh) {
        // This is 400 dp in pixels, for example 400 px at density 1 or 1200 px at density 3.
        float to = 400 * refresh.getResources().getDisplayMetrics().density;
        // The event times rise through 0, 10 and 20 ms from a shared down time of 0, so the layout
        // sees a single gesture: press at (10,10), drag to y=to, release there.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }
    /** The view under root that shows the text (the confirm dialog's button). */
    private static View withText(View root, String text) {
        // The search is depth-first and checks each node before its children; the first match in
        // that order wins, and null comes back when nothing under root shows the text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check in the loop condition ends the loop for leaves before any cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
