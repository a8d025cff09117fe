package com.valvavia.tita.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.fragment.MineFragment;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.daidai.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.function.BooleanSupplier;

/** The TiTa tests' start (splash, guide, login on the screen), tabs, login (a saved user with its server token) and bounded wait. */
public final class TitaSession {

    private TitaSession() {
    }

    /**
     * TiTa from its start: the splash leads (through the first-run guide, left by its enter button) to the login
     * screen, where the phone and password are typed; returns the main screen the login opens.
     */
    public static MainActivity start(String phone, String password) {
        return logIn(loginScreen(), phone, password);
    }

    /** Types the phone and password on the login screen and returns the main screen the login opens. */
    public static MainActivity logIn(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return (MainActivity) next(screen);
    }

    /** The login screen as the splash (and, on the first run, the guide left by its enter button) opens it. */
    public static LoginActivity loginScreen() {
        Activity screen = next(Robolectric.buildActivity(HomeLaunchActivity.class).setup().get());
        if (screen instanceof HomeGuideActivity) {
            ViewPager pages = screen.findViewById(R.id.viewpager);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            screen.findViewById(R.id.btn_enter).performClick();
            screen = next(screen);
        }
        return (LoginActivity) screen;
    }

    /** Builds the screen the activity started next (waiting for it, at most 8 s). */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Activity next(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 8000);
        try {
            return (Activity) Robolectric.buildActivity((Class) Class.forName(next[0].getComponent().getClassName()), next[0])
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tab of the main screen (main_tab_dynamic, _near, _group, _message, _find, _mine). */
    public static void tab(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 我的's view once its tab has been opened. */
    public static View mine(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
    }

    /** 设置 → 退出登录 → its first item; the process exit that ends it is refused here. */
    @SuppressWarnings("removal")
    public static void logOut(SettingActivity settings) {
        settings.findViewById(R.id.btn_exit_login).performClick();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            settings.onOtherButtonClick(null, 0);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Logs in the seeded user 10001 (小鱼) with its seeded token, and to the chat. */
    static void login() {
        UserBeanV2 user = new UserBeanV2();
        user.setUid("10001");
        user.setQdId("10001");
        user.setNickName("小鱼");
        user.setSex(1);
        PreferenceHelper prefs = PreferenceHelper.getInstance(MApplication.getInstance());
        prefs.saveUser(user);
        prefs.putString("token", "token-10001");
        MApplication.getInstance().setUserV2(user);
        // and to the chat, as a login does
        EMChatManager.getInstance().login("tita_10001", "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Idles the main looper until the condition holds, for at most 15 s (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 15000);
    }

    private static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
