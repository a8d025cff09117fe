/*
 * Drives the home, play, search, matching and visitor screens against the rule's server and checks
 * what they show and store. Most tests find views by their text with waitForText, which idles the
 * main looper and searches the window until the text appears or five seconds pass; find skips any
 * subtree that is not VISIBLE, and row climbs from a found text to the list row that takes the
 * click. Server effects such as follows, visits and room members are read from
 * server.server.state, and the quick-match test wraps the server's getRandomRoom handler to delay
 * its answer.
 */
package com.gartavo.qiudai.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.google.android.material.tabs.TabLayout;
import com.gartavo.qiudai.module.matching.VoiceMatchingResultActivity;
import com.gartavo.qiudai.module.play.PlayerActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomePlayersTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void homePlayerOpensTheProfileAndTheProfileFollows() {
        MainActivity main = MeTests.openMainScreen();
        // The click goes to the whole list row, since a row's holder listens on the row and not on
        // the name text.
        row(waitForText(main, "阿强")).performClick();
        Activity god = MeTests.next(main);
        assertEquals("10002", god.getIntent().getStringExtra("godUid"));
        waitForText(god, "关注").performClick();
        // Waiting for the 已关注 text confirms the follow round trip finished before the server state
        // is read.
        waitForText(god, "已关注");
        Map<String, Object> me = server.server.state.users.get("10001");
        // follows must be exactly the one uid, so a repeated follow would fail this.
        assertEquals(List.of("10002"), me.get("follows"));
        // the visit shows on the player's "who viewed me"
        assertEquals("10001", ((List<Map<String, Object>>) server.server.state.users.get("10002").get("visits")).get(0).get("fromUid"));
    }

    @Test
    public void playTabListsACategorysPlayersAndOpensTheirSkill() {
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_PLAY);
        row(waitForText(main, "阿强")).performClick();
        Activity detail = MeTests.next(main);
        assertEquals("10002", detail.getIntent().getStringExtra("uid"));
        waitForText(detail, "王者荣耀");
        waitForText(detail, "阿强");
    }

    @Test
    public void allCategoriesPickSelectsThePlayTabsCategory() {
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_PLAY);
        TabLayout categories = main.findViewById(com.gartavo.qiudai.R.id.tabAccompany);
        // More than two tabs means the category list has loaded before 全部 is tapped.
        MeTests.waitFor(() -> categories.getTabCount() > 2);
        main.findViewById(com.gartavo.qiudai.R.id.tvAllCategory).performClick();
        Activity all = MeTests.next(main);
        row(waitForText(all, "和平精英")).performClick();
        // Idling the looper lets the pick finish the category screen and reach the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(all.isFinishing());
        assertEquals("和平精英", ((TextView) categories.getTabAt(categories.getSelectedTabPosition()).getCustomView()).getText().toString());
        // Advances a second before reading the pager, which must then be on page 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) main.findViewById(com.gartavo.qiudai.R.id.vpAccompany)).getCurrentItem());
    }

    @Test
    public void voiceMatchingLikeFollowsAndMovesOn() {
        // Saves the user directly instead of going through login, since the matching screen is
        // built on its own.
        signIn("10001");
        Activity matching = Robolectric.buildActivity(VoiceMatchingResultActivity.class).setup().get();
        waitForText(matching, "阿强");
        matching.findViewById(com.gartavo.qiudai.R.id.ivLike).performClick();
        // Idles the main looper for up to five seconds until the like both follows and finishes
        // the screen.
        for (long end = System.currentTimeMillis() + 5000; !matching.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(matching.isFinishing());
        assertEquals(List.of("10002"), server.server.state.users.get("10001").get("follows"));
    }

    @Test
    public void searchShowsPlayersThenTheMatchingRooms() {
        MainActivity main = MeTests.openMainScreen();
        MeTests.tapTab(main, HomeFragment.TAB_CHAT_ROOM);
        MeTests.waitFor(() -> main.findViewById(com.gartavo.qiudai.R.id.ivSearch) != null);
        main.findViewById(com.gartavo.qiudai.R.id.ivSearch).performClick();
        Activity search = MeTests.next(main);
        waitForText(search, "阿强");
        EditText keyword = search.findViewById(com.gartavo.qiudai.R.id.etSearchKeyword);
        assertEquals("搜索房间名或房间号", keyword.getHint().toString());
        keyword.setText("开黑");
        // Sends the search action the keyboard would send, which runs the room search for the
        // typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View room = row(waitForText(search, "一起开黑"));
        // Once rooms are shown, the player found by name earlier must not be visible any more.
        assertEquals(null, find(search.getWindow().getDecorView(), "阿强"));
        // its type (103) by the name the dictionary gave at the app's start
        assertEquals("音乐", ((TextView) room.findViewById(com.gartavo.qiudai.R.id.tvStatus)).getText().toString());
    }

    @Test
    public void whoViewedMeListsVisitors() {
        Activity lookMe = MeTests.fromMine(com.gartavo.qiudai.R.id.tvMineLookMe);
        waitForText(lookMe, "阿强");
        waitForText(lookMe, "今日访客：1");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quickMatchWithNoFreeRoomSaysSo() {
        // the user is in every room: none is free to join
        server.server.state.rooms.values().forEach(room -> ((List<String>) room.get("members")).add("10001"));
        MainActivity main = MeTests.openMainScreen();
        // Tapping the quick-match row asks the server for a room; with none free the dialog must
        // show the no-room message.
        row(waitForText(main, main.getString(R.string.msg_res_home_fast_c))).performClick();
        MeTests.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.fast_matching_no_room)) != null);

        // asked again and closed with back before the server answers: the late answer leaves the home screen going
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CountDownLatch closed = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // Keeps the server's own handler, so the wrapper can still produce its normal reply.
        StandInServer.Handler randomRoom = server.server.qiudai.get("getRandomRoom");
        server.server.qiudai.put("getRandomRoom", r -> {
            // Holds the reply until the dialog is closed, or for at most five seconds, so the
            // answer arrives after the dialog is gone.
            closed.await(5, TimeUnit.SECONDS);
            answered.set(true);
            return randomRoom.handle(r);
        });
        row(waitForText(main, main.getString(R.string.msg_res_home_fast_c))).performClick();
        // Idling once lets the second request start and its dialog show before it is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        // Releases the held reply only after cancel, so the order is: close, then answer.
        closed.countDown();
        MeTests.waitFor(answered::get);
        long end = System.currentTimeMillis() + 500;
        // Waits another half second with the main screen live, so a fault from the late answer
        // would fail the test.
        MeTests.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The list row (the view a row's holder listens on) that holds the view. */
    private static View row(View view) {
        // Climbs parents until the parent is a RecyclerView, so the given view must sit inside a
        // list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Sets DemoCache's context before saving, and gives the token "token-" plus the uid, for
     * example token-10001.
     */
    private static void signIn(String uid) {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setAccessToken("token-" + uid);
        Preferences.saveUser(user);
    }

    private static TextView waitForText(Activity activity, String text) {
        TextView found = null;
        // Each pass idles the main looper before searching, so posted work can draw the text;
        // after five seconds the loop stops.
        for (long end = System.currentTimeMillis() + 5000; found == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            found = find(activity.getWindow().getDecorView(), text);
        }
        // The text is the failure message when nothing was found.
        assertTrue(text, found != null);
        return found;
    }

    /** The shown TextView with the text (hidden pages are skipped). */
    private static TextView find(View view, String text) {
        // INVISIBLE and GONE views both return null here, so nothing under a hidden page is
        // searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so a TextView that only contains the text does
        // not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
