/*
 * Robolectric tests of how the app starts. The splash shows the first-run guide once and then goes
 * straight to login. A saved phone login makes the splash log in again and open the main screen. A
 * login typed on the screen loads the user's game roles, and the main screen survives being
 * recreated with a single visible tab. The login screen answers an empty field, a wrong password
 * and a QQ sign-in. The tests seed the rule's server state before the screens act and read it
 * afterwards. TitaSession.next links one screen to the next, and waitFor idles the main looper
 * until the asynchronous answers have arrived.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.next;
import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.State;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TitaStartTest {

    /**
     * The server whose users, roles and tokens these tests seed and check.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void firstRunShowsTheGuideOnceThenTheSplashGoesToLogin() {
        // On a fresh install the splash's next screen must be the guide, or the cast fails.
        HomeGuideActivity guide = (HomeGuideActivity) next(Robolectric.buildActivity(HomeLaunchActivity.class).setup().get());
        LinearLayout dots = guide.findViewById(R.id.ll);
        View enter = guide.findViewById(R.id.btn_enter);
        // Page 0 is the current page, so its dot is disabled while the others stay enabled and
        // tappable; the enter button is hidden until the last page.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(3).isEnabled());
        assertFalse(enter.isShown());
        // Tapping the fourth dot turns the pager to item 3, the last page, which is where enter
        // appears and that dot becomes disabled.
        dots.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(enter.isShown());
        assertFalse(dots.getChildAt(3).isEnabled());
        enter.performClick();
        // Enter leaves the guide for login; a second splash goes to login directly, so the guide
        // shows only on the first run.
        assertTrue(next(guide) instanceof LoginActivity);
        assertTrue(next(Robolectric.buildActivity(HomeLaunchActivity.class).setup().get()) instanceof LoginActivity);
    }

    @Test
    public void splashWithSavedLoginLogsInAgainAndGoesToMain() {
        // Seeds the preferences a saved phone login leaves behind: the user, phone, password,
        // login type and an old token.
        PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        UserBeanV2 user = new UserBeanV2();
        user.setUid("10001");
        user.setQdId("10001");
        prefs.saveUser(user);
        prefs.putBoolean("is_clear_data", true);
        prefs.putString("qd_id", "10001");
        prefs.putString("user_phone", "13800000001");
        prefs.putString("password", "123456");
        prefs.putInt("login_type", BaseLoginActivity.LOGIN_TYPE_PHONE);
        prefs.putString("token", "token-10001");
        MainActivity main = (MainActivity) next(Robolectric.buildActivity(HomeLaunchActivity.class).setup().get());
        // The splash logged in again, so the stored token has been replaced by a new one that the
        // server maps back to 10001.
        assertEquals("10001", server.server.state.uidOf(prefs.getString("token")));
        assertFalse("token-10001".equals(prefs.getString("token")));
        // Some text view under the main window, visible or not, has to come to contain this post
        // text.
        waitFor(() -> shows(main.getWindow().getDecorView(), "今晚五排，来个辅助"));
    }

    @Test
    public void loginOnTheScreenGoesToMainWithTheUsersGameRoles() {
        // 10002 gets exactly one role, so the first loaded role has to be this one.
        List<Map<String, Object>> roles = new ArrayList<>();
        roles.add(State.row("rid", "7", "uid", "10002", "gid", 1, "gameId", "1", "rname", "阿强的亚瑟", "sid", 101,
                "serverId", "101", "sname", "微信区"));
        server.server.state.users.get("10002").put("roles", roles);
        TitaSession.start("13800000002", "123456");
        assertEquals("10002", MApplication.getInstance().getUserV2().getUid());
        // Game roles arrive asynchronously after the login, so the test waits before reading them.
        waitFor(() -> !MApplication.getInstance().getGameRoles().isEmpty());
        assertEquals("阿强的亚瑟", MApplication.getInstance().getGameRoles().get(0).getRname());
        // The main screen made again from its saved state (a turn) shows one tab, not a new one over the restored one
        org.robolectric.android.controller.ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating the activity rebuilds it from its saved state, as a rotation would.
        turned.recreate();
        // Exactly one unhidden fragment in main_container means the restored tab was reused
        // instead of a second one being added over it.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_container && !f.isHidden()).count());
    }

    @Test
    public void emptyFieldWrongPasswordAndQqSignInAnswerOnTheLoginScreen() {
        // Registers a package under QQ's name with the shadow package manager so the app sees it
        // as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        LoginActivity login = TitaSession.loginScreen();
        // With both fields empty, the first check asks for the phone number in a toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the screen stays open and starts nothing.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        login.findViewById(R.id.btn_qq_login).performClick();
        // String.valueOf turns a missing toast into "null", so the condition stays false until a
        // toast arrives instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not available"));
    }

    /** Whether a text view under the view shows the text (within its own). */
    static boolean shows(View view, String text) {
        // Matches on contains rather than equals, and unlike TitaMain's finder it ignores
        // visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof test in the loop condition ends the recursion at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
