/*
 * Robolectric tests in which user 10001 switches and plays room modes: blind date, drawing board,
 * outer PK, in-room games, the dark room type and dispatch orders. The enter helpers open the room
 * from a freshly built MainActivity after granting the audio permissions. They return once the
 * server's rtc record for the room names the user. Other users act through sit, which seats a NIM
 * account, and through post, which calls a /qd/ endpoint as their app would. Results are read from
 * the server's room maps, mostly through room() and board() for room 30001.
 */
package com.gartavo.qiudai.avchart;

import static com.gartavo.qiudai.avchart.RoomSession.idleAfter;
import static com.gartavo.qiudai.MeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.ui.MicItemBaseView;
import com.gartavo.qiudai.avchart.ui.RoomPKWaitV2Dialog;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.OneKeyDispatchActivity;
import com.gartavo.qiudai.session.viewholder.MsgViewHolderSendOrder;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.server.StandInServerRule;

/** The master (user 10001, creator of room 30001) switches the room's mode from the master menu and plays it. */
@RunWith(RobolectricTestRunner.class)
public class RoomModesTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void logIn() {
        RoomSession.logIn();
        // Each test starts with the saved PK time at 0.
        Preferences.saveInt("key_room_set_pk_time", 0);
    }

    @Test
    public void blindDateGuestsChooseEachOtherAndPair() throws Exception {
        // room 30002: its creator 10002 hosts a blind date, the user (10001) and 10003 are its guests
        LiveActivity room = enter("30002");
        // All of these calls go out as the creator 10002: set mode 1, seat the three users, add
        // both guests, then move the blind date to state 2.
        post("modifyRoomMode", "roomId", "30002", "uid", "10002", "mode", "1");
        sit("30002", "10002", 0);
        sit("30002", "10001", 1);
        sit("30002", "10003", 5);
        post("addRoomBlindUsers", "roomId", "30002", "uid", "10002", "uids", "10001,10003");
        post("setRoomBlindState", "roomId", "30002", "uid", "10002", "state", "2");
        // Waits until the seat view of 10003 is shown and reports someone on mic, so the user's
        // tap chooses that guest.
        waitFor(() -> room.findViewById(R.id.iv_blind_user5).isShown() && ((MicItemBaseView) room.findViewById(R.id.iv_blind_user5)).isOnMic());
        idleAfter(300);
        room.findViewById(R.id.iv_blind_user5).performClick();
        click(ShadowDialog.getLatestDialog(), room.getString(R.string.ok));
        // DATING_DATA records the choice as a JSON entry from chooser to chosen. Here 10001 has
        // chosen 10003.
        waitFor(() -> NimServer.rooms.get("30002").queue.getOrDefault("DATING_DATA", "").contains("\"10001\":\"10003\""));
        // 10003 chooses 10001 back, so state 3 can turn the two choices into a pair.
        post("follow", "roomId", "30002", "uid", "10003", "partnerUid", "10001");
        post("setRoomBlindState", "roomId", "30002", "uid", "10002", "state", "3");
        List<?> pairs = (List<?>) server.server.state.rooms.get("30002").get("pairs");
        // Exactly one pair is stored, and its cpUid is the guest the user chose.
        assertEquals(1, pairs.size());
        assertEquals("10003", ((Map<?, ?>) pairs.get(0)).get("cpUid"));
    }

    @Test
    public void theBoardDrawerChoosesAWord() {
        LiveActivity room = enterAsMaster();
        switchMode(room, R.string.msg_code_chat_board_mode_text);
        // Waits for the board layout and for the server to hold a board state, before any second
        // player sits.
        waitFor(() -> room.findViewById(R.id.micLayout_broad).getVisibility() == View.VISIBLE && board().get("state") != null);
        // A second player on seat 1 is what the start button waits for.
        sit("10002", 1);
        waitFor(() -> find(room.findViewById(R.id.micLayout_broad), R.string.str_board_start) != null);
        find(room.findViewById(R.id.micLayout_broad), R.string.str_board_start).performClick();
        click(ShadowDialog.getLatestDialog(), room.getString(R.string.ok));
        // State 1 with a word list means the drawer must pick a word. The first offered word is
        // used.
        waitFor(() -> Integer.valueOf(1).equals(board().get("state")) && board().get("words") != null);
        String word = ((List<?>) board().get("words")).get(0).toString();
        waitFor(() -> find(room.findViewById(R.id.micLayout_broad), word) != null);
        find(room.findViewById(R.id.micLayout_broad), word).performClick();
        waitFor(() -> word.equals(board().get("answer")));
        // After the choice the word is still on screen, but no longer as a Button, so it can't be
        // picked again.
        waitFor(() -> find(room.findViewById(R.id.micLayout_broad), word) != null && !(find(room.findViewById(R.id.micLayout_broad), word) instanceof Button));
    }

    @Test
    public void anOuterPkInvitationWaitsForTheOtherRoom() {
        LiveActivity room = enterAsMaster();
        master(room, R.string.msg_code_outer_pk);
        // The room list dialog is looked up by its fragment tag once master() has idled the main
        // looper.
        DialogFragment rooms = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("OuterPKRoomListDialog");
        waitFor(() -> find(rooms.requireView(), "深夜电台") != null);
        // The same invite button is clicked twice. The first click opens the time dialog, and the
        // second click, after 10 minutes is picked, sends the invitation.
        View invite = find(rooms.requireView(), room.getString(R.string.str_pk_invite));
        invite.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment time = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("OuterPKSetTimeDialog");
        find(time.requireView(), room.getString(R.string.str_pk_minutes, 10)).performClick();
        invite.performClick();
        waitFor(() -> room().get("pk") != null && ShadowDialog.getLatestDialog() instanceof RoomPKWaitV2Dialog);
        // The invitation is stored on the other room, 30002, with the chosen time of 10.
        assertEquals(10, ((Map<?, ?>) server.server.state.rooms.get("30002").get("pk")).get("time"));
    }

    @Test
    public void aGameFromTheListLoadsInTheRoom() {
        LiveActivity room = enterAsMaster();
        master(room, R.string.msg_code_chat_game_mode_text);
        DialogFragment games = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("MoreGameListDialog");
        find(games.requireView(), "谁是卧底").performClick();
        // Choosing the listed game puts room 30001 in rmode 7 with gameId 1.
        waitFor(() -> Integer.valueOf(7).equals(room().get("rmode")) && Integer.valueOf(1).equals(room().get("gameId")));
        ViewGroup web = room.findViewById(R.id.webview_game_container);
        // The game loads in a WebView added to the container, and its last loaded URL carries
        // gameId=1.
        waitFor(() -> web.getChildCount() > 0 && shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl().contains("gameId=1"));
    }

    @Test
    public void theCreatorMakesTheRoomDarkThoughThePanelIsClosedFirst() {
        // the creator taps the room's type, 设为小黑屋, and closes the panel before the server answers
        CountDownLatch closed = server.hold("roomModify");
        LiveActivity room = enter();
        idleAfter(300);
        room.findViewById(R.id.tv_room_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment type = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("UpdateBlackRoomDialog");
        find(type.requireView(), room.getString(R.string.black_room_set_dark)).performClick();
        type.dismiss();
        closed.countDown();
        // ptype 3 on the server shows the late answer was still applied. The idle that follows
        // lets the room's callback run with the dialog gone.
        waitFor(() -> Integer.valueOf(3).equals(room().get("ptype")));
        idleAfter(500);
    }

    @Test
    public void theDispatchMasterSendsAnOrder() {
        // 阿强 (10002) logs in on the login screen and enters his room in dispatch mode from 派对
        Preferences.saveUser(null);
        LiveActivity room = enter(MeTests.openMainScreen("13800000002"), "30003", "10002");
        idleAfter(300);
        room.findViewById(R.id.iv_user0).performClick();
        // Tapping the empty host seat puts the user on it. The poll waits for the seat view to
        // report it as the user's own.
        waitFor(() -> ((MicItemBaseView) room.findViewById(R.id.iv_user0)).isMine());
        assertTrue(room.findViewById(R.id.layout_paidai_button).isShown());
        assertEquals(room.getString(R.string.msg_code_chat_paidan_button_master_text), ((TextView) room.findViewById(R.id.tv_paidai_button)).getText().toString());
        room.findViewById(R.id.layout_paidai_button).performClick();
        OneKeyDispatchActivity screen = Robolectric.buildActivity(OneKeyDispatchActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        waitFor(() -> "王者荣耀".contentEquals(((TextView) screen.findViewById(R.id.tv_type_name)).getText()));
        screen.findViewById(R.id.btn_submit).performClick();
        // Submitting without a remark is refused with a toast, before the level and sex are
        // chosen.
        assertEquals(screen.getString(R.string.msg_code_chat_please_enter_paidan_remark), ShadowToast.getTextOfLatestToast());
        // 不限 is a level of its own, the last of the game's, and goes out as level 0
        screen.findViewById(R.id.layout_level).performClick();
        // tap returns false when no view shows the text, so the assert fails rather than going on
        // with the level unchanged.
        assertTrue(RoomSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.no_limit_unit)));
        assertEquals(screen.getString(R.string.no_limit_unit), ((TextView) screen.findViewById(R.id.tv_level)).getText().toString());
        // 男 goes out as 2, and the order message reads 2 as 男
        screen.findViewById(R.id.layout_sex).performClick();
        assertTrue(RoomSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.male)));
        ((EditText) screen.findViewById(R.id.et_jiedan_tip)).setText("来两个上分的");
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(screen::isFinishing);
        Map<?, ?> order = (Map<?, ?>) ((List<?>) server.server.state.rooms.get("30003").get("orders")).get(0);
        // The first stored order carries the remark, level "0" for 不限 and sex "2" for 男, all as
        // strings.
        assertEquals(List.of("来两个上分的", "0", "2"), List.of(order.get("tip"), order.get("level"), order.get("sex")));
        IMMessage message = new IMMessage(SessionTypeEnum.P2P, "wp_10001", MsgTypeEnum.custom, "", null);
        // The stored order goes in as the cardInfo of a P2P custom message, as the receiving side
        // would get it.
        message.setRemoteExtension(Map.of("cardInfo", new HashMap<Object, Object>(order)));
        MsgViewHolderSendOrder card = new MsgViewHolderSendOrder(null);
        // create builds the row view first. bind then fills it, and the row's sex field must
        // render 2 as 男.
        View row = card.create(new FrameLayout(room));
        card.bind(message);
        assertEquals(room.getString(R.string.sex, room.getString(R.string.male)), ((TextView) row.findViewById(R.id.tv_sex)).getText().toString());
    }

    /**
     * Enters room 30001 as user 10001.
     */
    private LiveActivity enter() {
        return enter("30001");
    }

    private LiveActivity enter(String roomId) {
        // Each call builds a fresh MainActivity, so every entry starts from the main screen.
        return enter(Robolectric.buildActivity(MainActivity.class).setup().get(), roomId, "10001");
    }

    /** The user enters the room from the main screen's 派对. */
    private LiveActivity enter(MainActivity main, String roomId, String uid) {
        // The audio permissions are granted before entering, so the room can go on to ask for its
        // audio channel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        LiveActivity room = RoomSession.enter(main, roomId);
        // the first look at the seats is over once the room has asked for its audio channel
        waitFor(() -> DemoCache.getRoomModes() != null && server.server.state.rooms.get(roomId).getOrDefault("rtc", List.of()).toString().contains(uid));
        return room;
    }

    /** The creator takes the host seat with a tap, as the user does; the master's button then shows. */
    private LiveActivity enterAsMaster() {
        LiveActivity room = enter();
        idleAfter(300);
        room.findViewById(R.id.iv_user0).performClick();
        // The host seat is taken with a tap, and the master button appears only after that.
        waitFor(() -> room.findViewById(R.id.master_magic_btn).isShown());
        return room;
    }

    /** The user enters the NIM room and takes a seat, as the user's own app would. */
    private static void sit(String uid, int index) {
        // Seats the given user in room 30001.
        sit("30001", uid, index);
    }

    /**
     * The user joins as "wp_" + uid and offers a seat as JSON. For example, ("30001", "10002", 1)
     * offers {"account":"wp_10002","index":1}. Idling the main looper lets the room handle the
     * change before the caller goes on.
     */
    private static void sit(String roomId, String uid, int index) {
        NimServer.enter(roomId, "wp_" + uid);
        NimServer.offer(roomId, "wp_" + uid, "{\"account\":\"wp_" + uid + "\",\"index\":" + index + "}", "wp_" + uid, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the master menu (fragment tag LiveMoreFunDialog) and taps the entry whose text is the
     * given string resource. The looper is idled after each step, so the fragments it opens exist
     * when the caller looks them up by tag.
     */
    private static void master(LiveActivity room, int entry) {
        room.findViewById(R.id.master_magic_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveMoreFunDialog");
        find(menu.requireView(), room.getString(entry)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void switchMode(LiveActivity room, int entry) {
        master(room, entry);
        // The switch is done once room 30001 holds an rmode value.
        waitFor(() -> room().get("rmode") != null);
    }

    /** The blind-date master's next step, which brings the room to the given state. */
    private void operate(LiveActivity room, int state) {
        waitFor(() -> room.findViewById(R.id.iv_blind_operate).isShown());
        room.findViewById(R.id.iv_blind_operate).performClick();
        click(ShadowDialog.getLatestDialog(), null);
        waitFor(() -> NimServer.rooms.get("30001").queue.getOrDefault("DATING_DATA", "").contains("\"state\":" + state));
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * The server's live state map for room 30001. Reads through it see later changes.
     */
    private Map<String, Object> room() {
        return server.server.state.rooms.get("30001");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> board() {
        Object board = room().get("board");
        return board == null ? Map.of() : (Map<String, Object>) board;
    }

    /** Another user's app calling the server. */
    private void post(String method, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.server.baseUrl() + "/qd/" + method).post(form.build()).build()).execute().close();
    }

    /**
     * A null text clicks the first Button in the dialog. Any other text clicks the first shown
     * view with exactly that text. The looper is idled afterwards so the click's effects run.
     */
    private static void click(Dialog dialog, String text) {
        (text == null ? RoomSession.find(dialog.getWindow().getDecorView(), Button.class) : find(dialog.getWindow().getDecorView(), text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, int text) {
        return find(view, view.getContext().getString(text));
    }

    /**
     * Searches depth first and returns the first shown TextView, Buttons included, whose whole
     * text equals the given text. It returns null when none does. isShown also needs every
     * ancestor to be visible, so hidden panels are skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
