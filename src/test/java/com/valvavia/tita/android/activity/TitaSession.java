package com.valvavia.tita.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;

import java.util.function.BooleanSupplier;

/** The TiTa tests' login (a saved user with its server token) and bounded wait. */
final class TitaSession {

    private TitaSession() {
    }

    /** Logs in the seeded user 10001 (小鱼) with its seeded token. */
    static void login() {
        UserBeanV2 user = new UserBeanV2();
        user.setUid("10001");
        user.setQdId("10001");
        user.setNickName("小鱼");
        user.setSex(2);
        PreferenceHelper prefs = PreferenceHelper.getInstance(MApplication.getInstance());
        prefs.saveUser(user);
        prefs.putString("token", "token-10001");
        MApplication.getInstance().setUserV2(user);
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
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
