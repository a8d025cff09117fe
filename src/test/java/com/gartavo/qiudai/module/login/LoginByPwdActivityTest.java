/*
 * Drives the password login screen end to end under Robolectric, against the server that
 * StandInServerRule starts for each test. The shared login helper fills in the account and
 * password, ticks cb_login and taps login. The tests then read the outcome from started intents,
 * toasts, the saved Preferences or the server's state maps. The country-code and password-reset
 * tests also walk into the area list and ForgetPwdActivity and carry their results back.
 */
package com.gartavo.qiudai.module.login;

import static com.gartavo.qiudai.MeTests.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.MeTests;
import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.netease.nim.uikit.config.preference.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginByPwdActivityTest {
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void passwordLoginReachesMainScreen() {
        LoginByPwdActivity activity = login("123456");
        // Peeking leaves the intent queued, so getNextStartedActivity on the next line can still
        // take it; the login answers asynchronously, hence the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Account 13800000001 with password 123456 belongs to user 10001 in the server's data, and
        // a successful login stores that uid.
        assertEquals("10001", Preferences.getUser().getUid());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginByPwdActivity activity = login("654321");
        // 654321 differs from the stored password; the refusal arrives as this toast, after which
        // the password field must be empty and no screen started.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) activity.findViewById(R.id.edit_login_password)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** +86 → the letter bar's F → +63: the code shows on 密码登录 and goes with the login. */
    @Test
    public void countryCodeIsPickedFromTheAreaList() {
        // The existing accountLogin handler is kept so the wrapper can record each login's
        // areaCode and still answer as before; the final assertion needs exactly one recorded
        // entry.
        StandInServer.Handler accountLogin = server.server.qiudai.get("accountLogin");
        List<String> sent = new ArrayList<>();
        server.server.qiudai.put("accountLogin", r -> {
            sent.add(r.param("areaCode"));
            return accountLogin.handle(r);
        });
        LoginByPwdActivity login = (LoginByPwdActivity) MeTests.openApp();
        login.findViewById(R.id.tvCountry).performClick();
        AreaPositionActivity areas = (AreaPositionActivity) MeTests.next(login);
        View letters = areas.findViewById(R.id.side_bar);
        // y is the centre of the sixth of 27 equal bands on the side bar (5.5/27 of its height,
        // between 5/27 and 6/27), so the touch falls inside that entry rather than on a border.
        float f = letters.getHeight() * 5.5f / 27;
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, f, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, letters.getWidth() / 2f, f, 0));
        // Runs the jump that the touch posted, so the list shows the rows under that letter before
        // they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = areas.findViewById(R.id.rv_contacts);
        // Only laid-out children are searched, so +63 must be on screen after the jump; if no row
        // matches, nothing is clicked and the isFinishing assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("+63".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_code)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        assertTrue(areas.isFinishing());
        // Robolectric does not hand the finished screen's result back by itself, so it is passed
        // to the login screen here, carrying the picked code.
        shadowOf(login).receiveResult(areas.getIntent(), shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+63", ((TextView) login.findViewById(R.id.tvCountry)).getText().toString());
        type(login, R.id.edit_login_account, "13800000001");
        type(login, R.id.edit_login_password, "123456");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, MeTests.next(login).getClass());
        assertEquals(List.of("+63"), sent);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginByPwdActivity login = (LoginByPwdActivity) MeTests.openApp();
        login.findViewById(R.id.tvForget).performClick();
        ForgetPwdActivity activity = (ForgetPwdActivity) MeTests.next(login);
        // Opening the screen fetches a picture captcha, which the server keeps in its captchas
        // map; its value is typed back below.
        waitFor(() -> !server.server.state.captchas.isEmpty());
        type(activity, R.id.edit_login_account, "13800000001");
        type(activity, R.id.edit_login_pic_code, server.server.state.captchas.values().iterator().next());
        activity.findViewById(R.id.btnCode).performClick();
        // Once btnCode sends the SMS code, it is stored under the phone number, so it can be read
        // back from the server.
        waitFor(() -> server.server.state.codes.containsKey("13800000001"));
        type(activity, R.id.edit_login_code, server.server.state.codes.get("13800000001"));
        type(activity, R.id.edit_login_password, "abc123");
        type(activity, R.id.edit_login_password2, "abc123");
        activity.findViewById(R.id.btnNext).performClick();
        waitFor(activity::isFinishing);
        assertEquals("abc123", server.server.state.users.get("10001").get("password"));
    }

    /**
     * Shared by the first two tests: fills in account 13800000001 and the given password, ticks
     * cb_login and taps login without waiting, which leaves the caller to wait for the answer.
     */
    private static LoginByPwdActivity login(String password) {
        LoginByPwdActivity activity = (LoginByPwdActivity) MeTests.openApp();
        type(activity, R.id.edit_login_account, "13800000001");
        type(activity, R.id.edit_login_password, password);
        ((CheckBox) activity.findViewById(R.id.cb_login)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
