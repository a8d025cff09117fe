/*
 * Walks the app's screens one after another, starting from HomeLaunchActivity. Each turn of the
 * loop prints the texts the current activity shows. It then drives the screen where it can: on the
 * guide it goes to the last page and presses enter, and on the login form it logs in when a phone
 * property is set. Next it polls the main looper for up to 8 s for the activity that screen
 * starts, and builds that activity with its intent. The walk ends when no activity starts within
 * that time. The two print methods walk the window's view tree depth first.
 */
package com.valvavia.tita.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavia.tita.android.activity.HomeLaunchActivity;
import com.valvavia.tita.android.activity.HomeGuideActivity;
import com.valvavia.tita.android.activity.LoginActivity;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

/**
 * Opens TiTa's HomeLaunchActivity under Robolectric with the stand-in server and prints what each screen shows
 * (not a test: run it by name, see the README). The first-run guide is left by its enter button; with
 * -Dphone=... -Dpassword=... the login screen logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class TitaStart {

    /**
     * JUnit applies this rule around start(); a JUnit rule field must be public.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before the first print.
        Activity screen = Robolectric.buildActivity(HomeLaunchActivity.class).setup().get();
        while (screen != null) {
            print(screen);
            if (screen instanceof HomeGuideActivity) {
                ViewPager pages = screen.findViewById(R.id.viewpager);
                // The index of the last page is one less than the page count, so with 3 pages it
                // is item 2; the enter button is clicked after that page is set.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btn_enter).performClick();
            }
            if (screen instanceof LoginActivity && System.getProperty("phone") != null) {
                ((EditText) screen.findViewById(R.id.et_user_name)).setText(System.getProperty("phone"));
                ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
                screen.findViewById(R.id.btn_login).performClick();
                // Clearing the property means the form is filled and submitted only once; if the
                // login screen shows again, the loop only prints it.
                System.clearProperty("phone");
            }
            Intent next = null;
            // The toast text is captured before waiting, so afterwards only a toast that changed
            // during this screen's wait is printed.
            String toast = ShadowToast.getTextOfLatestToast();
            // Each 20 ms step idles the main looper so posted work runs. getNextStartedActivity
            // then removes and returns the next intent this activity started, or null.
            for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // The class is resolved from the intent's component name and built with that same
            // intent, so its extras reach the new screen; a null intent ends the loop.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped, along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView, such as an unfilled EditText, prints its hint instead; a view
            // with neither text nor hint prints nothing.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
