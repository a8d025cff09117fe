/*
 * Checks the login-choice screens. On ChoseLoginTypeActivity, weibo only raises a "not available"
 * toast and starts nothing. Phone starts HomeLaunchActivity, and register starts RegisterActivity
 * with type "register". QuickLoginActivity, opened with a title extra, loads a URL containing
 * loginByQQ.do in its WebView.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class ChoseLoginTypeActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void thirdPartySignInIsNotAvailableAndPhoneAndRegisterOpenTheirScreens() {
        ChoseLoginTypeActivity chose = Robolectric.buildActivity(ChoseLoginTypeActivity.class).setup().get();
        chose.findViewById(R.id.btn_weibo).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not available"));
        // Null here shows that the weibo click queued no activity start.
        assertNull(shadowOf(chose).getNextStartedActivity());
        chose.findViewById(R.id.btn_phone).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the next check sees
        // only the register click's intent.
        assertEquals(HomeLaunchActivity.class.getName(), shadowOf(chose).getNextStartedActivity().getComponent().getClassName());
        chose.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(chose).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("register", register.getStringExtra("type"));
    }

    @Test
    public void quickLoginOpensTheQqLoginPage() {
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class,
                new Intent().putExtra("title", "QQ登录")).setup().get();
        WebView web = quick.findViewById(R.id.web_view);
        // The WebView shadow records the last URL passed to loadUrl, so the page address can be
        // checked without loading anything.
        assertEquals(true, shadowOf(web).getLastLoadedUrl().contains("loginByQQ.do"));
    }
}
