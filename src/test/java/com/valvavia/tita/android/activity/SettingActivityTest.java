/*
 * Walks the settings screen of a logged-in user. Rows from another layout must be absent, and
 * three rows must open their screens. The do-not-disturb switch must add and then remove alarms,
 * and the agreement text must load. Checking for updates must end in either a started service or a
 * latest-version toast. The shop page must load from the server for this user and token. Logging
 * out must then return to login, clear the saved password and remove the token from the server.
 */
package com.valvavia.tita.android.activity;

import static com.valvavia.tita.android.activity.TitaSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.daidai.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class SettingActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void rowsOpenTheirScreensAndLogOutGoesBackToLogin() throws Exception {
        MainActivity main = TitaSession.start("13800000001", "123456");
        TitaSession.tab(main, R.id.main_tab_mine);
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = (SettingActivity) TitaSession.next(main);
        // The token is captured now because the shop URL and the final check on the server's token
        // map both need the value held before logout.
        String token = PreferenceHelper.getInstance(settings).getString("token");
        for (int qiudaiRow : new int[]{R.id.topbar, R.id.layout_account_settings, R.id.layout_message_settings,
                R.id.layout_private_settings, R.id.layout_room_settings, R.id.layout_tequan_settings, R.id.layout_black_settings,
                R.id.layout_children_settings, R.id.layout_clear_cache, R.id.layout_about, R.id.layout_jubao}) {
            // A null result for every id in this array shows that none of these rows exist in this
            // screen's layout.
            assertNull(settings.findViewById(qiudaiRow));
        }
        int[] rows = {R.id.tv_message_set, R.id.tv_feed_back, R.id.tv_modify_password};
        Class<?>[] screens = {MessageSetActivity.class, FeedBackActivity.class, ModifyPasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // rows and screens are parallel arrays, so the click on rows[i] must start screens[i].
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // 免打扰 turned on sets the quiet hours' two alarms (start and end), turned off clears them
        settings.findViewById(R.id.tv_message_set).performClick();
        Activity messageSet = TitaSession.next(settings);
        android.app.AlarmManager alarms = (android.app.AlarmManager) messageSet.getSystemService(android.content.Context.ALARM_SERVICE);
        int alarmsBefore = shadowOf(alarms).getScheduledAlarms().size();
        messageSet.findViewById(R.id.layout_no_disturb).performClick();
        // Turning the setting on must add two alarms, and turning it off must bring the count
        // back; counting from alarmsBefore keeps alarms set earlier out of the check.
        assertEquals(alarmsBefore + 2, shadowOf(alarms).getScheduledAlarms().size());
        messageSet.findViewById(R.id.layout_no_disturb).performClick();
        assertEquals(alarmsBefore, shadowOf(alarms).getScheduledAlarms().size());
        settings.findViewById(R.id.tv_user_agreement).performClick();
        TextView agreement = TitaSession.next(settings).findViewById(R.id.tv_user_agreement);
        waitFor(() -> agreement.getText().toString().startsWith(settings.getString(R.string.user_agreement)));
        // Resetting the toast shadow keeps an older toast from satisfying the wait below, which
        // passes if either a service was started or the latest-version toast appeared.
        ShadowToast.reset();
        settings.findViewById(R.id.layout_check_update).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedService() != null
                || settings.getString(R.string.str_latest_version).equals(ShadowToast.getTextOfLatestToast()));

        // 商城: the stand-in's page for this user and token
        settings.findViewById(R.id.tv_shop).performClick();
        Activity shopScreen = TitaSession.next(settings);
        WebView shop = shopScreen.findViewById(R.id.web_view);
        assertEquals("点击重新加载", ((TextView) shopScreen.findViewById(R.id.tv_reload)).getText().toString());
        String url = shadowOf(shop).getLastLoadedUrl();
        // The expected URL is built from the server's base URL, user id 10001 and the token read
        // earlier, so it fails if either the id or the token differs.
        assertEquals(server.server.baseUrl() + "/Public/jifen/index.html?id=10001&token=" + token, url);
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("积分商城") && page.contains("小鱼（10001）"));
        TitaSession.logOut(settings);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceHelper.getInstance(settings).getString("password"));
        waitFor(() -> !server.server.state.tokens.containsKey(token));
    }
}
