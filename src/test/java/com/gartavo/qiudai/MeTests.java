package com.gartavo.qiudai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the "me" pages' tests: sign in as the seeded user 10001, wait for the server's answer. */
public final class MeTests {
    private MeTests() {
    }

    public static void logIn() {
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        DemoCache.setAccount("10001");
        Preferences.saveUser(new Gson().fromJson("{uid:'10001',accessToken:'token-10001',wealthLevel:'1'}", UserBean.class));
    }

    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The index-th view of a screen whose views are built in code. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T child(Activity activity, int index) {
        return (T) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }
}
