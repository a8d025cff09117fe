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

import androidx.fragment.app.FragmentActivity;

import com.gartavo.qiudai.main.activity.GodInfoActivity;
import com.gartavo.qiudai.main.activity.GodQualificationDetailActivity;
import com.gartavo.qiudai.module.accompany.AccompanyItemFragment;
import com.gartavo.qiudai.module.matching.VoiceMatchingResultActivity;
import com.gartavo.qiudai.module.search.SearchActivity;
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

import java.util.List;
import java.util.Map;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomePlayersTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void zoneListsPlayersAndTheProfileFollows() {
        signIn("10001");
        Activity zone = Robolectric.buildActivity(PlayerActivity.class, new Intent().putExtra("position", 0)).setup().get();
        TextView player = waitForText(zone, "阿强");
        player.performClick();
        Intent profile = shadowOf(zone).getNextStartedActivity();
        assertEquals("10002", profile.getStringExtra("godUid"));

        GodInfoActivity god = Robolectric.buildActivity(GodInfoActivity.class, profile).setup().get();
        waitForText(god, "阿强");
        waitForText(god, "关注").performClick();
        waitForText(god, "已关注");
        Map<String, Object> me = server.server.state.users.get("10001");
        assertEquals(List.of("10002"), me.get("follows"));
        // the visit shows on the player's "who viewed me"
        assertEquals("10001", ((List<Map<String, Object>>) server.server.state.users.get("10002").get("visits")).get(0).get("fromUid"));
    }

    @Test
    public void categoryListsItsPlayersAndOpensTheirSkill() {
        signIn("10001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AccompanyItemFragment.newInstance("1", 0)).commitNow();
        View row = waitForText(host, "阿强");
        while (row.getId() != com.gartavo.qiudai.R.id.clRoot) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent skill = shadowOf(host).getNextStartedActivity();
        assertEquals("10002", skill.getStringExtra("uid"));

        Activity detail = Robolectric.buildActivity(GodQualificationDetailActivity.class, skill).setup().get();
        waitForText(detail, "王者荣耀");
        waitForText(detail, "阿强");
    }

    @Test
    public void voiceMatchingLikeFollowsAndMovesOn() {
        signIn("10001");
        Activity matching = Robolectric.buildActivity(VoiceMatchingResultActivity.class).setup().get();
        waitForText(matching, "阿强");
        matching.findViewById(com.gartavo.qiudai.R.id.ivLike).performClick();
        for (long end = System.currentTimeMillis() + 5000; !matching.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(matching.isFinishing());
        assertEquals(List.of("10002"), server.server.state.users.get("10001").get("follows"));
    }

    @Test
    public void searchShowsPlayersThenTheMatchingRooms() {
        signIn("10001");
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitForText(search, "阿强");
        EditText keyword = (EditText) ((ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        keyword.setText("开黑");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(search, "一起开黑");
        assertEquals(null, find(search.getWindow().getDecorView(), "阿强"));
    }

    @Test
    public void whoViewedMeListsVisitorsOrShowsEmpty() {
        signIn("10001");
        Activity lookMe = Robolectric.buildActivity(LookMeActivity.class).setup().get();
        waitForText(lookMe, "阿强");
        waitForText(lookMe, "今日访客：1");

        signIn("10002");
        Activity none = Robolectric.buildActivity(LookMeActivity.class).setup().get();
        View top = none.findViewById(com.gartavo.qiudai.R.id.clTop);
        for (long end = System.currentTimeMillis() + 5000; top.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, top.getVisibility());
    }

    private static void signIn(String uid) {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setAccessToken("token-" + uid);
        Preferences.saveUser(user);
    }

    private static TextView waitForText(Activity activity, String text) {
        TextView found = null;
        for (long end = System.currentTimeMillis() + 5000; found == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            found = find(activity.getWindow().getDecorView(), text);
        }
        assertTrue(text, found != null);
        return found;
    }

    private static TextView find(View view, String text) {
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
