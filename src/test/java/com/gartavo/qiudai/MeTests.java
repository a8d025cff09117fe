package com.gartavo.qiudai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.main.activity.MainActivity;
import com.gartavo.qiudai.main.activity.WelcomeActivity;
import com.gartavo.qiudai.main.fragment.HomeFragment;
import com.gartavo.qiudai.module.login.LoginByPwdActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServerRule;

/**
 * Shared steps of the "me" pages' tests: sign in as the seeded user 10001, wait for the server's answer;
 * or go the user's way: start the app, log in on the login screen, tap the 我的 tab and one of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTests {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** 我的 → 设置 → 关于我们 / 黑名单: each shows its title in the action bar, and its back arrow leaves it. */
    @Test
    public void settingsScreensShowTheirTitleAndTheArrowLeaves() {
        Activity settings = fromMine(R.id.tvMineSettings);
        int[][] rows = {{R.id.layout_about, R.string.settings_about}, {R.id.layout_black_settings, R.string.settings_black_list}};
        for (int[] row : rows) {
            settings.findViewById(row[0]).performClick();
            AppCompatActivity screen = (AppCompatActivity) next(settings);
            assertEquals(screen.getString(row[1]), screen.getSupportActionBar().getTitle().toString());
            tapArrow(screen);
            assertTrue(screen.isFinishing());
        }
    }

    /** Taps the back arrow of the screen's action bar. */
    public static void tapArrow(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    public static void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        DemoCache.setAccount("10001");
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',wealthLevel:'1'}", UserBean.class));
    }

    /** Idles the main looper until the condition holds once (the stand-in's maps may be read while it writes them). */
    public static void waitFor(BooleanSupplier condition) {
        boolean met;
        for (long end = System.currentTimeMillis() + 15000; !(met = condition.getAsBoolean()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(met);
    }

    /** The index-th view of a screen whose views are built in code. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T child(Activity activity, int index) {
        return (T) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    // fromMine(R.id.tvMineWallet): app start -> login as 13800000001/123456 -> 我的 tab -> tap row; returns the screen it starts (built, visible). Needs a StandInServerRule.
    public static Activity fromMine(int rowId) {
        MainActivity main = openMainScreen();
        tapTab(main, HomeFragment.TAB_MINE);
        waitFor(() -> main.findViewById(rowId) != null);
        main.findViewById(rowId).performClick();
        return next(main);
    }

    /** From the launcher through the ad screen to what it opens: the login screen, or with a saved login the main screen. */
    public static Activity openApp() {
        Activity ad = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(ad);
    }

    /** openApp; without a saved login, logs in on the login screen as the seeded user 10001. */
    public static MainActivity openMainScreen() {
        return openMainScreen("13800000001");
    }

    /** openApp; without a saved login, logs in on the login screen with the seeded user's phone (password 123456). */
    public static MainActivity openMainScreen(String phone) {
        Activity screen = openApp();
        if (!(screen instanceof LoginByPwdActivity)) {
            return (MainActivity) screen;
        }
        ((EditText) screen.findViewById(R.id.edit_login_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_login_password)).setText("123456");
        screen.findViewById(R.id.cb_login).performClick();
        screen.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(screen);
    }

    /** Taps a bottom tab of the main screen (HomeFragment.TAB_*) and lets its page show. */
    public static void tapTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(tab).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts (waiting for it), built and visible. */
    public static Activity next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
