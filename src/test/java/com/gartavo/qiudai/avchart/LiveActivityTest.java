/*
 * Tests the live room screen, LiveActivity, against the server that StandInServerRule runs and the
 * rooms kept by NimServer. They cover entering room 30001, its menu, chat, seats, gifts, seat
 * applications, red packets and its layout in a small window. RoomSession.logIn runs before each
 * test, and RoomSession.enter returns the entered room's LiveActivity. sit waits for NIM
 * membership and the server's rtc entry before tapping the host seat, with the microphone allowed
 * first. Assertions check both the screen and NimServer's members, queue and history, plus the
 * server's user, room and wallet rows. Some tests play user 10002's client, account wp_10002, by
 * calling NimServer or RequestClient directly.
 */
package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.RoomSession.click;
import static com.gartavo.qiudai.avchart.RoomSession.enter;
import static com.gartavo.qiudai.avchart.RoomSession.find;
import static com.gartavo.qiudai.avchart.RoomSession.fragment;
import static com.gartavo.qiudai.avchart.RoomSession.idleAfter;
import static com.gartavo.qiudai.avchart.RoomSession.shows;
import static com.gartavo.qiudai.avchart.RoomSession.tap;
import static com.gartavo.qiudai.MeTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.InputActivity;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.fragment.GiftDialogV4Fragment;
import com.gartavo.qiudai.avchart.fragment.PlaySongDialog;
import com.gartavo.qiudai.avchart.ui.ApplyOnMicListDialog;
import com.gartavo.qiudai.avchart.ui.LiveRankDialog;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.NoticeDialog;
import com.gartavo.qiudai.avchart.ui.UserInfoV2Dialog;
import com.gartavo.qiudai.module.widget.RoomOpenRedPacketDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.view.BindPhoneDialog;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nimlib.sdk.NimServer;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * One server per test; handlers in server.server.qiudai can be swapped during a test and are
     * put back by it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        RoomSession.logIn();
    }

    @Test
    public void enteringARoomShowsItsNameAndOnlineMembers() {
        LiveActivity room = enter("30001");
        // The title is filled after entering, so it is waited for rather than read once.
        waitFor(() -> "一起开黑".contentEquals(((TextView) room.findViewById(R.id.tv_title)).getText()));
        // the top controls show what they stand for: the title row, the rank badge
        assertTrue(shows(room.findViewById(R.id.layout_room_top), "一起开黑") && shows(room.findViewById(R.id.layout_top_right_rank), room.getString(R.string.live_rank_title)));
        // The IM account of uid 10001 shows up as wp_10001 in NimServer's member map.
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        // 公告 opens the room's notice
        room.findViewById(R.id.iv_room_notice).performClick();
        // The notice must be the latest dialog and still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
        // the online count opens the online members, by the nick their IM account carries
        room.findViewById(R.id.tv_room_pv).performClick();
        // The rank dialog is a fragment; its view must list 小鱼 once the members have loaded.
        waitFor(() -> fragment(room, LiveRankDialog.class) != null && shows(fragment(room, LiveRankDialog.class).requireView(), "小鱼"));
    }

    @Test
    public void theTopRightMenuLeavesTheRoom() {
        LiveActivity room = enter("30001");
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        room.findViewById(R.id.icon_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tap returns whether a view with the exit label was found and tapped.
        assertTrue(tap(menu.getContentView(), room.getString(R.string.live_pop_exit)));
        // Leaving must both finish the screen and drop wp_10001 from the room's members.
        waitFor(() -> room.isFinishing() && !NimServer.rooms.get("30001").members.containsKey("wp_10001"));
    }

    @Test
    public void aChatMessageIsSentAndListed() {
        // With the phone cleared in the server's row, the app's bind state is waited for as 1
        // before typing.
        server.server.state.users.get("10001").put("phone", "");
        LiveActivity room = enter("30001");
        waitFor(() -> DemoCache.getPhoneBindState() == 1);
        type(room, "你好");
        // The message is refused with the bind phone dialog, and NimServer's history must not
        // receive it.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        assertTrue(NimServer.rooms.get("30001").history.stream().noneMatch(m -> "你好".equals(m.getContent())));

        // Setting the bound phone in DemoCache alone lets the next message be sent.
        DemoCache.setBindPhone("13800000001");
        type(room, "大家好");
        waitFor(() -> NimServer.rooms.get("30001").history.stream().anyMatch(m -> "大家好".equals(m.getContent())));
        waitFor(() -> shows(room.findViewById(R.id.messageListView), "大家好"));
    }

    @Test
    public void theCreatorTakesTheHostSeatAndLeavesIt() {
        LiveActivity room = enterAndSit();
        // the list tells that the room is opened
        waitFor(() -> shows(room.findViewById(R.id.messageListView), "小鱼: " + room.getString(R.string.live_room_opened)));
        // Tapping one's own host seat leaves it; wp_10001's queue entry must go.
        room.findViewById(R.id.iv_user0).performClick();
        waitFor(() -> !NimServer.rooms.get("30001").queue.containsKey("wp_10001"));
    }

    /**
     * From the start with a typed login: 小鱼 takes the host seat and leaves it by a tap on it. Her screen shows the seat
     * empty and 点歌 opens the song list as for a listener; when 阿强 leaves seat 3, her screen shows that seat empty too.
     */
    @Test
    public void aSeatLeftShowsEmptyOnTheRoomsScreens() {
        // Clears the login that logIn saved, so openMainScreen types the login on the login
        // screen.
        Preferences.saveUser(null);
        allowTheMicrophone();
        // enter with the main screen opens the room from there rather than directly.
        LiveActivity room = sit(enter(MeTests.openMainScreen(), "30001"));
        MicItemBaseView host = room.findViewById(R.id.iv_user0);
        host.performClick();
        waitFor(() -> !NimServer.rooms.get("30001").queue.containsKey("wp_10001"));
        // The seat must drop its on-mic state and name and show the empty seat label.
        waitFor(() -> !host.isOnMic() && !shows(host, "小鱼") && shows(host, room.getString(R.string.str_empty_seat)));
        waitFor(() -> room.findViewById(R.id.btnPlaySong).isShown());
        room.findViewById(R.id.btnPlaySong).performClick();
        waitFor(() -> fragment(room, PlaySongDialog.class) != null);
        // The toast that refuses songs to a host must not be the latest one, since she has left
        // the host seat.
        assertFalse("主持人不可以点歌哦".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        MicItemBaseView third = room.findViewById(R.id.iv_user3);
        // wp_10002 joins the room and puts its entry for seat 3 into the queue, as its own client
        // would.
        NimServer.enter("30001", "wp_10002");
        NimServer.offer("30001", "wp_10002", "{\"account\":\"wp_10002\",\"index\":3}", "wp_10002", false);
        waitFor(() -> third.isOnMic() && shows(third, "阿强"));
        // Polling the entry from the queue makes seat 3 empty again on 小鱼's screen.
        NimServer.poll("30001", "wp_10002", "wp_10002");
        waitFor(() -> !third.isOnMic() && !shows(third, "阿强") && shows(third, room.getString(R.string.str_empty_seat)));
    }

    @Test
    public void aGiftToTheSeatsCostsDiamonds() {
        LiveActivity room = enterAndSit();
        room.findViewById(R.id.gift_btn).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("GiftDialogV4Fragment") != null);
        // find returns a Button in the gift panel, which sends a gift to the seats.
        find(room.getSupportFragmentManager().findFragmentByTag("GiftDialogV4Fragment").requireView(), Button.class).performClick();
        // 99 diamonds: the red packet test shows the seeded 100 (100 − 10 = 90), and the gift
        // costs 1, matching the wallet record of −1 below.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(99));
        // the room hears of the gift, and the rank lists its giver, whose row opens the giver's card
        waitFor(() -> NimServer.rooms.get("30001").history.stream().anyMatch(m -> m.getRemoteExtension() != null
                && "2-1".equals(m.getRemoteExtension().get("action")) && "wp_10001".equals(m.getRemoteExtension().get("from"))));
        // the room's list shows who gave what to whom
        waitFor(() -> shows(room.findViewById(R.id.messageListView), "小鱼: 送给 小鱼 玫瑰 x1"));
        assertTrue(server.server.state.walletRecords.stream().anyMatch(w -> "10001".equals(w.get("uid")) && "gift".equals(w.get("kind"))
                && Integer.valueOf(-1).equals(w.get("amount"))));
        // the panel is closed while the next gift is on its way, and the gift is refused: the room goes on
        java.util.concurrent.CountDownLatch closed = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // The original handler is kept so the rank and wallet steps below get normal answers
        // again.
        StandInServer.Handler sendGift = server.server.qiudai.get("sendGift");
        server.server.qiudai.put("sendGift", r -> {
            // Waits at most 10 s for the latch, then refuses with status 500.
            closed.await(10, java.util.concurrent.TimeUnit.SECONDS);
            answered.set(true);
            return new StandInServer.Reply(500, "礼物已下架");
        });
        room.findViewById(R.id.gift_btn).performClick();
        waitFor(() -> fragment(room, GiftDialogV4Fragment.class) != null);
        GiftDialogV4Fragment panel = fragment(room, GiftDialogV4Fragment.class);
        find(panel.requireView(), Button.class).performClick();
        // The panel is dismissed while the request is pending, so the refusal reaches an app whose
        // panel is gone.
        panel.dismissAllowingStateLoss();
        waitFor(() -> fragment(room, GiftDialogV4Fragment.class) == null);
        closed.countDown();
        waitFor(answered::get);
        // Gives the refusal 300 ms to arrive before checking that the room is still open.
        idleAfter(300);
        server.server.qiudai.put("sendGift", sendGift);
        assertFalse(room.isFinishing());
        room.findViewById(R.id.layout_top_right_rank).performClick();
        waitFor(() -> fragment(room, LiveRankDialog.class) != null && shows(fragment(room, LiveRankDialog.class).requireView(), "小鱼"));
        // Tapping the giver's row in the rank opens the gift panel addressed to 小鱼.
        assertTrue(tap(fragment(room, LiveRankDialog.class).requireView(), "小鱼"));
        waitFor(() -> fragment(room, GiftDialogV4Fragment.class) != null && shows(fragment(room, GiftDialogV4Fragment.class).requireView(), "送给：小鱼"));
        // the giver's wallet lists it under 礼物明细 → 送出的礼物, dated today
        Activity wallet = MeTests.fromMine(R.id.tvMineWallet);
        wallet.findViewById(R.id.btn_wallet_gift_detail).performClick();
        Activity detail = MeTests.next(wallet);
        // Switches to the sent gifts page by its title text.
        click(detail.getWindow().getDecorView(), detail.getString(R.string.msg_code_title_gift_detail_b));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "送出 玫瑰 x1  -1"));
        // Today's date as yyyy-MM-dd with a trailing space must appear in the page.
        assertTrue(shows(detail.getWindow().getDecorView(), new SimpleDateFormat("yyyy-MM-dd ").format(new Date())));
    }

    @Test
    public void theMasterSeatsAnApplicantOnTheSeatChosen() {
        LiveActivity room = enterAndSit();
        // 13800000002 (uid 10002), in the room, applies for seat 2 from their client
        NimServer.enter("30001", "wp_10002");
        // Seat 2 is applied for as 10002 with account wp_10002; both callbacks are left empty
        // because the result is read from the screen and NimServer.
        RequestClient.rowMicrophone("30001", 2, "10002", "wp_10002", "wp_10002", 0, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
        // The queue counter shows one pending application.
        waitFor(() -> "1".contentEquals(((TextView) room.findViewById(R.id.tv_queue_mic_number)).getText()));
        room.findViewById(R.id.layout_queue_mic).performClick();
        // The applicant row shows the seat applied for, two spaces and the nickname.
        waitFor(() -> fragment(room, ApplyOnMicListDialog.class) != null && shows(fragment(room, ApplyOnMicListDialog.class).requireView(), "2  阿强"));
        assertTrue(tap(fragment(room, ApplyOnMicListDialog.class).requireView(), "2  阿强"));
        // 100 ms lets each dialog show before the next tap; the master agrees, then picks seat 3
        // instead of the 2 applied for.
        idleAfter(100);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.agree)));
        idleAfter(100);
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3"));
        // the applicant's entry now holds the agreed seat, and their client is told to take it
        waitFor(() -> NimServer.rooms.get("30001").history.stream().anyMatch(m -> m.getRemoteExtension() != null
                && "3-1".equals(m.getRemoteExtension().get("action")) && "wp_10002".equals(m.getRemoteExtension().get("account"))));
        // The entry under queue_10002 must hold index 3 and state 1 in its JSON.
        String entry = NimServer.rooms.get("30001").queue.get("queue_10002");
        assertTrue(entry, entry.contains("\"index\":3") && entry.contains("\"state\":1"));
        // their client takes seat 3; the master's tap on it opens their card
        NimServer.offer("30001", "wp_10002", "{\"account\":\"wp_10002\",\"index\":3}", "wp_10002", false);
        waitFor(() -> ((MicItemBaseView) room.findViewById(R.id.iv_user3)).isOnMic());
        room.findViewById(R.id.iv_user3).performClick();
        waitFor(() -> fragment(room, UserInfoV2Dialog.class) != null);
        View card = fragment(room, UserInfoV2Dialog.class).requireView();
        // As room master, 小鱼 sees the gift, chat, mute, remove from seat and kick actions on the
        // seated user's card.
        assertTrue(shows(card, "送礼物") && shows(card, "私聊") && shows(card, "禁麦") && shows(card, "抱下麦") && shows(card, "踢出房间"));
    }

    @Test
    public void aRedPacketTakesItsDiamondsFromTheSender() {
        LiveActivity room = enterAndSit();
        // The red packet banner is hidden until a packet has been sent.
        assertFalse(room.findViewById(R.id.clRedP).isShown());
        room.findViewById(R.id.master_magic_btn).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("LiveMoreFunDialog") != null);
        click(room.getSupportFragmentManager().findFragmentByTag("LiveMoreFunDialog").requireView(), "红包");
        View packet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first EditText is the total of 10 diamonds; the next view beside it in the same
        // parent is taken as the count, 2.
        EditText amount = find(packet, EditText.class);
        amount.setText("10");
        ((EditText) ((ViewGroup) amount.getParent()).getChildAt(((ViewGroup) amount.getParent()).indexOfChild(amount) + 1)).setText("2");
        find(packet, Button.class).performClick();
        // 100 − 10 = 90 diamonds after sending.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(90));
        // the room hears of the packet: it shows to those in the room, and a tap opens it
        waitFor(() -> room.findViewById(R.id.clRedP).isShown() && "10".contentEquals(((TextView) room.findViewById(R.id.tvRedPNum)).getText()));
        room.findViewById(R.id.clRedP).performClick();
        // Opening it brings the sender to 95, so 5 of the 10 came back to her.
        waitFor(() -> server.server.state.users.get("10001").get("diamonds").equals(95));
        // opened again, the packet still names its sender
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomOpenRedPacketDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        room.findViewById(R.id.clRedP).performClick();
        // The second tap must open a new dialog, not the first one, which still shows 小鱼的红包.
        waitFor(() -> ShadowDialog.getLatestDialog() != first && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小鱼的红包"));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theRoomFitsASmallWindow() {
        LiveActivity room = enter("30001");
        waitFor(() -> "一起开黑".contentEquals(((TextView) room.findViewById(R.id.tv_title)).getText()));
        View window = room.getWindow().getDecorView();
        // For each control: shown, non-zero size and its window rectangle inside the decor view; a
        // failure names the resource and its position.
        for (int id : new int[]{R.id.tv_title, R.id.btn_back, R.id.iv_user0, R.id.iv_user8, R.id.messageListView, R.id.input_btn, R.id.gift_btn}) {
            View view = room.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(room.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1], view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        }
        // the normal room shows its own seats only
        assertFalse(room.findViewById(R.id.iv_blind_user0).isShown() || room.findViewById(R.id.iv_game_user0).isShown());
    }

    /** The creator enters the room and takes the host seat (seat 0): the NIM queue holds it. */
    private LiveActivity enterAndSit() {
        // Permissions are granted before entering, so the room can ask for audio at once.
        allowTheMicrophone();
        return sit(enter("30001"));
    }

    private static void allowTheMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /** The same in a room entered: the creator takes the host seat. */
    private LiveActivity sit(LiveActivity room) {
        // The tap must wait for NIM membership and for the server's room rtc list to mention
        // 10001, and 300 ms more, or it may come too early.
        waitFor(() -> NimServer.rooms.get("30001").members.containsKey("wp_10001"));
        waitFor(() -> server.server.state.rooms.get("30001").getOrDefault("rtc", List.of()).toString().contains("10001"));
        idleAfter(300);
        room.findViewById(R.id.iv_user0).performClick();
        // Taking the seat puts wp_10001 in the NIM queue; the seat view must then count as the
        // user's own.
        waitFor(() -> NimServer.rooms.get("30001").queue.containsKey("wp_10001"));
        waitFor(() -> ((MicItemBaseView) room.findViewById(R.id.iv_user0)).isMine());
        return room;
    }

    /** Types a message in the room's input screen and sends it. */
    private static void type(LiveActivity room, String text) {
        // The input button starts InputActivity rather than typing in place; it is built from the
        // intent that was started.
        room.findViewById(R.id.input_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent input = shadowOf(room).getNextStartedActivity();
        InputActivity screen = Robolectric.buildActivity(InputActivity.class, input).setup().get();
        // The first EditText and first Button found on the input screen are its field and its send
        // button.
        EditText edit = find(screen.getWindow().getDecorView(), EditText.class);
        edit.setText(text);
        find(screen.getWindow().getDecorView(), Button.class).performClick();
        // Idles so the send reaches NimServer or shows its dialog before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
