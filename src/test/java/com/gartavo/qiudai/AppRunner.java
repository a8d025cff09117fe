package com.gartavo.qiudai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.qiudai.main.activity.WelcomeActivity;
import com.gartavo.qiudai.module.login.LoginByPwdActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServerRule;

/**
 * The start command (README "Start"): starts the app from its launcher under Robolectric with the
 * stand-in server, follows the activities it starts and prints what each screen shows. With
 * -Dqiudai.phone=13800000001 -Dqiudai.password=123456 it logs in on the login screen and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Rule public StandInServerRule server = new StandInServerRule();

    @Test
    public void run() throws Exception {
        String phone = System.getProperty("qiudai.phone");
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (true) {
            Thread.sleep(1000);
            // Four seconds of screen time, enough for the ad screen's countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println("== " + activity.getClass().getName() + ": " + texts(activity.getWindow().getDecorView()));
            if (activity instanceof LoginByPwdActivity && phone != null) {
                // logs in as a user does: the app saves the login as its own login saves it
                ((EditText) activity.findViewById(R.id.edit_login_account)).setText(phone);
                ((EditText) activity.findViewById(R.id.edit_login_password)).setText(System.getProperty("qiudai.password", ""));
                activity.findViewById(R.id.cb_login).performClick();
                activity.findViewById(R.id.btn_login).performClick();
                phone = null;
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                return;
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== started " + next.getComponent().getClassName() + " (not in this build yet)");
                return;
            }
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** The texts of the visible TextViews under the view, in tree order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
