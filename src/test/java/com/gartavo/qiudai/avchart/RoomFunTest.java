/*
 * Robolectric tests for the room's paid extras: the luck box, songs ordered for a seat, danmu and
 * laba messages, and the yearly giver ranking. Most tests enter room 30001 as user 10001 through
 * enter(), which waits for the NIM membership. They then drive views and poll the server state
 * maps and the NimServer message history for the effects. Balances are read from the user map
 * under the id string "10001" and compared as Integers. Other members are simulated with
 * NimServer.enter and NimServer.offer, which put an account on a seat index.
 */
package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.RoomSession.click;
import static com.gartavo.qiudai.avchart.RoomSession.find;
import static com.gartavo.qiudai.avchart.RoomSession.fragment;
import static com.gartavo.qiudai.avchart.RoomSession.idleAfter;
import static com.gartavo.qiudai.avchart.RoomSession.shows;
import static com.gartavo.qiudai.MeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.InputActivity;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.avchart.ui.LabaLevelNotEnoughDialog;
import com.gartavo.qiudai.module.chat.box.LuckBoxDialog;
import com.gartavo.qiudai.year.YearUserRankDetailFragment;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class RoomFunTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        RoomSession.logIn();
    }

    /**
     * Returns only once the NIM room lists wp_10001, so callers can use the room's views and the
     * room's history straight away.
     */
    private LiveActivity enter() {
        LiveActivity room = RoomSession.enter("30001");
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        return room;
    }

    @Test
    public void aBoxCostsDiamondsAndShowsItsGift() {
        LiveActivity room = enter();
        // Lets the room's posted start-up work run before the box button is tapped.
        idleAfter(300);
        room.findViewById(R.id.iv_open_box).performClick();
        waitFor(() -> fragment(room, LuckBoxDialog.class) != null);
        // Opens one box by tapping the button labelled 开1次.
        click(fragment(room, LuckBoxDialog.class).requireView(), "开1次");
        // Waits for both effects of one opening: the balance reaches 80 and the bag holds an
        // entry. getOrDefault supplies an empty map while the user has no bag key yet.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(80)
                && !((java.util.Map<?, ?>) server.server.state.users.get("10001").getOrDefault("bag", java.util.Map.of())).isEmpty());
        // The first bag key names the gift won. Key "1" is expected to read 玫瑰, and any other key
        // is taken as 跑车.
        String won = String.valueOf(((java.util.Map<?, ?>) server.server.state.users.get("10001").get("bag")).keySet().iterator().next()).equals("1") ? "玫瑰" : "跑车";
        waitFor(() -> shows(fragment(room, LuckBoxDialog.class).requireView(), "获得：" + won + " x1"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the room shows its own box gifts 500 ms later
        // After the extra second, the latest dialog must be the room's own box-gift dialog, not
        // the box panel.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.gartavo.qiudai.avchart.ui.OpenBoxGetGiftDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), won + " x1"));
        // The room broadcast is found by its remote extension: action "50-1" with the box's name.
        assertTrue(NimServer.rooms.get("30001").history.stream().anyMatch(m -> m.getRemoteExtension() != null
                && "50-1".equals(m.getRemoteExtension().get("action")) && "幸运宝箱".equals(m.getRemoteExtension().get("boxName"))));
        // the gift won waits in the bag and is given from it, for no diamonds
        ShadowDialog.getLatestDialog().dismiss();
        // The box panel is closed as well, so the gift panel can be opened from the room's gift
        // button.
        fragment(room, LuckBoxDialog.class).dismissAllowingStateLoss();
        room.findViewById(R.id.gift_btn).performClick();
        waitFor(() -> fragment(room, GiftDialogV4Fragment.class) != null);
        GridView grid = find(fragment(room, GiftDialogV4Fragment.class).requireView(), GridView.class);
        // The bagged gift is expected as the grid's last cell. bagType 2 marks it as coming from
        // the bag.
        int bagged = grid.getCount() - 1;
        assertEquals(2, ((GiftBean) grid.getItemAtPosition(bagged)).getBagType());
        grid.performItemClick(null, bagged, bagged);
        // A second member takes seat 1 so the gift has someone to go to.
        NimServer.enter("30001", "wp_10002");
        NimServer.offer("30001", "wp_10002", "{account:'wp_10002',index:1}", "wp_10002", false);
        idleAfter(300);
        click(fragment(room, GiftDialogV4Fragment.class).requireView(), room.getString(R.string.str_gift_send));
        // Giving from the bag empties it, while the balance stays at 80, so no diamonds were
        // charged.
        waitFor(() -> ((java.util.Map<?, ?>) server.server.state.users.get("10001").get("bag")).isEmpty());
        assertEquals(80, server.server.state.users.get("10001").get("diamonds"));

        // a box opened just before the panel is closed: its late answer leaves the room going
        CountDownLatch closed = server.hold("openBox");
        room.findViewById(R.id.iv_open_box).performClick();
        waitFor(() -> fragment(room, LuckBoxDialog.class) != null);
        click(fragment(room, LuckBoxDialog.class).requireView(), "开1次");
        fragment(room, LuckBoxDialog.class).dismiss();
        closed.countDown();
        // A second opening takes the balance from 80 to 60, which shows the late answer was still
        // applied.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(60));
        // Gives the late callback time to run, so a crash in it fails this test.
        idleAfter(500);
    }

    @Test
    public void aSongIsOrderedForASeat() {
        // The room is opened with a creator, and two seats are filled before the user enters:
        // wp_10003 on seat 0 and wp_10002 on seat 1.
        NimServer.openRoom("30001", "一起开黑", "wp_10001");
        NimServer.offer("30001", "wp_10003", "{account:'wp_10003',index:0}", "wp_10003", false);
        NimServer.offer("30001", "wp_10002", "{account:'wp_10002',index:1}", "wp_10002", false);
        LiveActivity room = enter();
        idleAfter(300);
        waitFor(() -> room.findViewById(R.id.btnPlaySong).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.btnPlaySong).performClick();
        waitFor(() -> fragment(room, com.gartavo.qiudai.avchart.fragment.PlaySongDialog.class) != null);
        View dialog = fragment(room, com.gartavo.qiudai.avchart.fragment.PlaySongDialog.class).requireView();
        // The dialog's balance text must read 100 before ordering, which is the starting point for
        // the 49 checked at the end.
        waitFor(() -> "100".contentEquals(((TextView) dialog.findViewById(R.id.tvYue)).getText()));
        dialog.findViewById(R.id.dgLayout).performClick();
        dialog.findViewById(R.id.allMicIV).performClick();
        dialog.findViewById(R.id.btnOrder).performClick();
        // The stored order must name 10002 as singer and 10003 as host, for seat 1 and type 1. The
        // match is on the map's toString text.
        waitFor(() -> String.valueOf(server.server.state.rooms.get("30001").get("songOrders")).contains("singer=10002, host=10003, type=1, seat=1"));
        // The balance goes from 100 to 49, so the order cost 51 diamonds.
        assertEquals(49, server.server.state.users.get("10001").get("diamonds"));
    }

    @Test
    public void aDanmuCostsItsPriceAndALabaNeedsWealth() {
        LiveActivity room = enter();
        idleAfter(300);
        room.findViewById(R.id.laba_btn).performClick();
        // Without enough wealth the laba button shows this dialog at once, with no server call
        // awaited.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LabaLevelNotEnoughDialog);

        room.findViewById(R.id.input_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not start the input screen by itself, so the started intent is taken
        // and the activity is built by hand.
        Intent normal = shadowOf(room).getNextStartedActivity();
        InputActivity first = Robolectric.buildActivity(InputActivity.class, normal).setup().get();
        click(first.getWindow().getDecorView(), "弹幕");
        // Choosing 弹幕 finishes the first input screen with a result. Feeding that result back
        // makes the room start a second input screen in danmu mode.
        shadowOf(room).receiveResult(normal, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        InputActivity danmu = Robolectric.buildActivity(InputActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(danmu.getWindow().getDecorView(), "炫彩弹幕 50"));
        click(danmu.getWindow().getDecorView(), "炫彩弹幕 50");
        find(danmu.getWindow().getDecorView(), EditText.class).setText("好听");
        find(danmu.getWindow().getDecorView(), Button.class).performClick();
        // The 50-diamond danmu takes the balance from 100 to 50.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(50));
        // The message text sits URL-encoded in the extension's msg field, so it is decoded as
        // UTF-8 before being compared with 好听.
        waitFor(() -> NimServer.rooms.get("30001").history.stream().anyMatch(m -> m.getRemoteExtension() != null && "好听".equals(java.net.URLDecoder.decode(String.valueOf(m.getRemoteExtension().get("msg")), java.nio.charset.StandardCharsets.UTF_8))));
    }

    @Test
    public void theYearRankingListsTheRoomsGivers() {
        // One giving record is seeded directly into room 30001: user 10002 gave user 10001 gift 2,
        // worth 50.
        server.server.state.rooms.get("30001").put("given", new java.util.concurrent.CopyOnWriteArrayList<>(java.util.List.of(
                standin.server.State.row("from", "10002", "to", "10001", "giftId", 2, "num", 1, "value", 50, "time", 0L))));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ranking fragment is hosted alone in a bare FragmentActivity. commitNow attaches it
        // before the poll starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, YearUserRankDetailFragment.Companion.newInstance("1", "30001")).commitNow();
        // Passes once the giver's name and the value 50 both appear on screen.
        waitFor(() -> shows(host.getWindow().getDecorView(), "阿强") && shows(host.getWindow().getDecorView(), "50"));
    }

}
