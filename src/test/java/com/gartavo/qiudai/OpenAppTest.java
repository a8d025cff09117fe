/*
 * Drives the app under Robolectric the way a user would, against the server that StandInServerRule
 * runs. The path goes from the launcher through the ad screen and login to the main screen, its 我的
 * and 派对 tabs, rooms, room creation and youth mode. Most steps build the next activity from the
 * intent its predecessor started, through MeTests.next, openMainScreen and waitFor. The checks
 * cover what the screens show, read with AppRunner.texts, and what the server's state maps and
 * NimServer's rooms hold afterwards. Server answers arrive asynchronously, so waits idle the main
 * looper in a loop until a condition holds rather than asserting at once.
 */
package com.gartavo.qiudai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.helper.ChatRoomMould;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.WelcomeActivity;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.gartavo.qiudai.module.ad.AdActivity;
import com.gartavo.qiudai.module.uc.room.RoomManagerActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.dialog.PasswordDialog;
import com.netease.nim.uikit.dialog.YouthModelTipDialog;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {
    /**
     * A fresh server per test; the tests read its live rows through server.server.state, so writes
     * it makes later show up in maps already fetched.
     */
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void savedLoginReachesMainScreenWithItsTabs() throws Exception {
        // The last online report time starts at 0 for this test, which later waits for the server
        // row's online field to become 1.
        DemoCache.setLastReportOnlineTime(0);
        // A saved user with uid and access token is the saved login; with it the ad screen's next
        // screen must be MainActivity, as asserted below, not the login screen.
        UserBean user = new UserBean();
        user.setUid("10001");
        user.setAccessToken("token-10001");
        Preferences.saveUser(user);
        Intent next = throughAd();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent the ad screen started, so any extras it carries reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("首页", "陪玩", "派对", "我的")));
        // The map is the server's own row for user 10001, not a copy, so polling it sees the
        // server's later write of online.
        Map<String, Object> row = server.server.state.users.get("10001");
        // Polls at most 50 times, 100 ms of real sleep each (about 5 s), idling the main looper
        // each round so the app's callbacks run; it stops early once online is set.
        for (int i = 0; i < 50 && row.get("online") == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, row.get("online"));
        // the home tab's player list comes from the server: every user but the signed-in one
        for (int i = 0; i < 50 && !AppRunner.texts(main.getWindow().getDecorView()).contains("阿强"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        texts = AppRunner.texts(main.getWindow().getDecorView());
        // 小鱼 is user 10001's nickname (the 我的 tab test shows it beside ID：10001), so its absence
        // checks that the signed-in user is left out of the list.
        assertTrue(texts.contains("阿强"));
        assertFalse(texts.contains("小鱼"));
    }

    @Test
    public void mineTabShowsTheUserAndOpensTheRoomManager() {
        // Logs in as 13800000001 on the login screen unless a saved login skips it.
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_MINE);
        // The profile row shows the nickname and the ID with a full-width colon; both must be
        // present at once.
        MeTests.waitFor(() -> AppRunner.texts(main.getWindow().getDecorView()).containsAll(List.of("小鱼", "ID：10001")));
        main.findViewById(R.id.tvMineRoomManager).performClick();
        Activity manager = MeTests.next(main);
        assertTrue(manager instanceof RoomManagerActivity);
        // The manager's row uses two spaces and a half-width colon, unlike the 我的 tab's ID line.
        MeTests.waitFor(() -> AppRunner.texts(manager.getWindow().getDecorView()).contains("一起开黑  ID:888"));
    }

    /**
     * The room is a task of its own: 返回 sends it behind 派对 and keeps it; entering it again opens that room, and
     * entering 深夜电台 from 派对 leaves 一起开黑 (the running room opens the new one).
     */
    @Test
    public void roomIsEnteredAfterALoginOnTheScreen() throws Exception {
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_CHAT_ROOM);
        // More than 2 rows means the server's room list has arrived, not just whatever the list
        // starts with.
        MeTests.waitFor(() -> main.findViewById(R.id.lvRooms) != null && ((ListView) main.findViewById(R.id.lvRooms)).getCount() > 2);
        ListView rooms = main.findViewById(R.id.lvRooms);
        // Clicks every row whose text starts with the label, passing a null view with the position
        // as both position and id; a label matching two rows clicks both.
        Consumer<String> tap = label -> {
            for (int i = 0; i < rooms.getCount(); i++) {
                if (String.valueOf(rooms.getItemAtPosition(i)).startsWith(label)) {
                    rooms.performItemClick(null, i, i);
                }
            }
        };
        // The list labels the room by its display ID 888, while the room entered is checked by its
        // room ID 30001.
        tap.accept("一起开黑  ID 888");
        LiveActivity room = (LiveActivity) MeTests.next(main);
        MeTests.waitFor(() -> AppRunner.texts(room.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("一起开黑"))
                && "30001".equals(DemoCache.getRoomId()));
        // The launch mode comes from the manifest through the package manager, since Robolectric
        // does not enforce single-task behaviour itself.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(room.getComponentName(), 0).launchMode);
        room.onBackPressed();
        assertFalse(room.isFinishing());

        tap.accept("一起开黑  ID 888");
        // This intent is consumed here and never built, so the next start looked for comes from
        // the room screen below.
        assertEquals("30001", shadowOf(main).getNextStartedActivity().getStringExtra("roomId"));
        tap.accept("深夜电台  ID 999");
        LiveActivity late = (LiveActivity) MeTests.next(room);
        MeTests.waitFor(() -> AppRunner.texts(late.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("深夜电台"))
                && "30002".equals(DemoCache.getRoomId()));
        // Entering the second room must finish the first, and NimServer must move the account's
        // membership from 30001 to 30002.
        assertTrue(room.isFinishing());
        assertFalse(NimServer.rooms.get("30001").members.containsKey(NimServer.getAccount()));
        assertTrue(NimServer.rooms.get("30002").members.containsKey(NimServer.getAccount()));
    }

    /**
     * A new user (signed up by SMS code, so owning no room) creates a gang-up room with 派对's + and is in it; once out of
     * it, a second pick from the + sets the room to that game as a normal voice room and enters it.
     */
    @Test
    public void aNewUserCreatesARoomFromThePartyTab() throws Exception {
        // No login is saved in this test, so openApp stops on the password login screen.
        Activity byPwd = MeTests.openApp();
        // Closing it leads to the SMS code login screen.
        byPwd.findViewById(R.id.ivClose).performClick();
        Activity login = MeTests.next(byPwd);
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("13900000009");
        login.findViewById(R.id.btnLoginCode).performClick();
        // The server keeps each requested code in its codes map by phone; the test reads it from
        // there as a user would read the text message.
        MeTests.waitFor(() -> server.server.state.codes.containsKey("13900000009"));
        ((EditText) login.findViewById(R.id.etLoginCode)).setText(server.server.state.codes.get("13900000009"));
        login.findViewById(R.id.btnLoginByCode).performClick();
        Activity profile = MeTests.next(login);
        ((ViewGroup) profile.findViewById(R.id.svSex)).getChildAt(1).performClick();
        // The test types no nickname; it waits until the field has been filled before going on.
        MeTests.waitFor(() -> ((EditText) profile.findViewById(R.id.etNickName)).length() > 0);
        profile.findViewById(R.id.tvNext).performClick();
        Activity interests = MeTests.next(profile);
        // Skips the interests step; MainActivity follows.
        interests.findViewById(R.id.tvSkip).performClick();
        MainActivity main = (MainActivity) MeTests.next(interests);

        MeTests.tapTab(main, HomeFragment.TAB_CHAT_ROOM);
        // The + is waited for until shown, as it appears only once the 派对 tab's page is in place.
        MeTests.waitFor(() -> main.findViewById(R.id.ivAdd).isShown());
        main.findViewById(R.id.ivAdd).performClick();
        // Waits for the game picker dialog and for its list to have rows.
        MeTests.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_category) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_category)).getCount() > 0);
        ListView games = ShadowDialog.getLatestDialog().findViewById(R.id.lv_category);
        assertEquals("王者荣耀", games.getItemAtPosition(0));
        // a quick second tap sends nothing more: one room, entered once
        ShadowToast.reset();
        games.performItemClick(null, 0, 0);
        games.performItemClick(null, 0, 0);
        MeTests.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The controller is kept so the room's lifecycle can be driven to destroy once it
        // finishes.
        ActivityController<LiveActivity> entered = Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        LiveActivity room = entered.get();
        // The room name is the new user's nickname from the server's row plus 的房间.
        String name = server.server.state.userByPhone("13900000009").get("nickname") + "的房间";
        MeTests.waitFor(() -> AppRunner.texts(room.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(name)));
        assertFalse(room.isFinishing());
        // After the double tap and the room's start, no second start must be pending.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());

        // the user leaves the room by its menu's 退出 (the system then ends the screen), back on 派对: 开黑 lists it
        room.findViewById(R.id.icon_more).performClick();
        // The room's menu is a popup window, found as the application's latest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_exit_layout).performClick();
        MeTests.waitFor(room::isFinishing);
        // Robolectric does not move a finishing activity through its lifecycle, so pause, stop and
        // destroy are run on the room in that order before the main screen resumes.
        entered.pause().stop().destroy();
        // Instrumentation's pause and resume call onPause and onResume only; onPostResume is
        // protected, so it is called reflectively to complete the return to the main screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ReflectionHelpers.callInstanceMethod(main, "onPostResume");
        // The second page (index 1) of the chat room pager is taken as the 开黑 list.
        ListView gangUp = (ListView) ((ViewGroup) main.findViewById(R.id.vpChatRoom)).getChildAt(1);
        MeTests.waitFor(() -> gangUp.getCount() > 0 && String.valueOf(gangUp.getItemAtPosition(0)).startsWith(name + "  ID"));

        // the + again: another game sets the user's room to it as a normal voice room (the server holds it), where the
        // host takes the host seat with a tap (the app may use the microphone) and has 功能 and 魔法
        main.findViewById(R.id.ivAdd).performClick();
        // Reads the latest dialog on each call, so it sees the new picker; null when no dialog has
        // been shown.
        Supplier<ListView> picker = () -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.lv_category);
        // The comparison by identity with the first picker's list makes this wait for the new
        // dialog rather than the old one.
        MeTests.waitFor(() -> picker.get() != null && picker.get() != games && picker.get().getCount() > 2);
        // Position 2 is picked twice; the room row must end with gameId 3 and the normal room
        // mode, and only one room screen must start.
        picker.get().performItemClick(null, 2, 2);
        picker.get().performItemClick(null, 2, 2);
        LiveActivity again = (LiveActivity) MeTests.next(main);
        Map<String, Object> own = server.server.state.rooms.values().stream().filter(r -> r.get("name").equals(name)).findFirst().orElseThrow();
        // own is the server's live room row found by name, so the wait sees later writes to it.
        MeTests.waitFor(() -> Integer.valueOf(3).equals(own.get("gameId")));
        assertEquals(ChatRoomMould.NORMAL.getValue(), own.get("rmode"));
        // Granted before the host seat tap, which needs the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // once this visit too has asked for the room's audio channel
        MeTests.waitFor(() -> again.findViewById(R.id.iv_user0).isShown() && ((List<?>) own.getOrDefault("rtc", List.of())).size() == 2);
        // 300 ms of real time and an idle let late answers from the double pick land before
        // checking that no further screen was started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        again.findViewById(R.id.iv_user0).performClick();
        MeTests.waitFor(() -> again.findViewById(R.id.master_magic_btn).isShown() && again.findViewById(R.id.magic_btn).isShown());
    }

    @Test
    public void youthModeIsOfferedDailyAndOnceOnAsksForItsPassword() {
        MainActivity main = MeTests.openMainScreen();
        // Waits for the app to store the system youth flag as 1 before the pause and resume.
        MeTests.waitFor(() -> DemoCache.getSysYouth() == 1);
        // back in the app: the day's tip shows once
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(ShadowDialog.getLatestDialog() instanceof YouthModelTipDialog);
        // The day flag must read 0 once the tip has shown.
        assertEquals(0, DemoCache.getIsDayYouthOpen());

        // youth mode turned on with a password in settings (an empty one refused): the server keeps it
        Activity settings = MeTests.fromMine(R.id.tvMineSettings);
        settings.findViewById(R.id.layout_children_settings).performClick();
        Activity children = MeTests.next(settings);
        children.findViewById(R.id.btnYouthToggle).performClick();
        PasswordDialog set = (PasswordDialog) ShadowDialog.getLatestDialog();
        // Confirming with the empty field must leave the dialog open and the youth status at 0.
        set.findViewById(R.id.btnYouthConfirm).performClick();
        assertTrue(set.isShowing());
        assertEquals(0, DemoCache.getYouthStatus());
        ((EditText) set.findViewById(R.id.etYouthPassword)).setText("1234");
        set.findViewById(R.id.btnYouthConfirm).performClick();
        // The server's live row for 10001, polled until youthStatus becomes 1.
        Map<String, Object> row = server.server.state.users.get("10001");
        MeTests.waitFor(() -> Integer.valueOf(1).equals(row.get("youthStatus")));

        // the next start asks for the password (the YOUTH_MODEL intent); a wrong one keeps it asking
        MainActivity again = MeTests.openMainScreen();
        // The new main screen starts another MainActivity, which shows the password dialog.
        MainActivity locked = (MainActivity) MeTests.next(again);
        PasswordDialog ask = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.etYouthPassword)).setText("0000");
        // 0000 is not the 1234 set above, so the dialog stays open.
        ask.findViewById(R.id.btnYouthConfirm).performClick();
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.etYouthPassword)).setText("1234");
        ask.findViewById(R.id.btnYouthConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the right password the locked screen stays, and the server's youthStatus returns to
        // 0.
        assertFalse(locked.isFinishing());
        MeTests.waitFor(() -> Integer.valueOf(0).equals(row.get("youthStatus")));
    }

    /** Starts the launcher, follows it to the ad screen and returns what the ad screen starts once its countdown ends. */
    private static Intent throughAd() {
        // The launcher's only job checked here is to start AdActivity.
        Intent ad = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity adActivity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        // Advances the main looper clock 4 seconds so the ad countdown runs out and the ad screen
        // starts its next screen; the intent returned is null if none was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(adActivity).getNextStartedActivity();
    }
}
