package com.valvavia.tita.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.broadcast.AlarmReciver;
import com.valvavia.tita.android.help.NoDisturbHelper;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.modle.UserBeanV2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Map;

import standin.server.StandInServerRule;

/** The resident service's heartbeat uploads the position; the no-disturb alarm mutes chat notices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class STResidentServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void heartbeatUploadsThePositionFiveMinutesAfterTheStart() throws Exception {
        UserBeanV2 user = new UserBeanV2();
        user.setUid("10001");
        user.setQdId("10001");
        PreferenceHelper.getInstance(MApplication.getInstance()).saveUser(user);
        BDLocation here = new BDLocation();
        here.setCity("上海市");
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        MApplication.getInstance().setLastLocation(here);
        // Starts the service with flags 0 and start id 1, right after the user and location it
        // reads have been saved.
        Robolectric.buildService(STResidentService.class).create().startCommand(0, 1);
        Map<String, Object> me = server.server.state.users.get("10001");
        // Four minutes of looper time, plus a short real pause for background work, must leave the
        // seeded longitude in place, since no upload is due yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        Thread.sleep(300);
        assertEquals(116.3975, me.get("lng"));

        // This reaches five minutes; the upload finishes off the main thread, so the loop polls
        // the record every 20 ms for up to 5 s of wall time before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (long end = System.currentTimeMillis() + 5000; !me.get("lng").equals(121.47) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(121.47, me.get("lng"));
        assertEquals(31.23, me.get("lat"));
    }

    @Test
    public void noDisturbAlarmTurnsChatNoticesOff() {
        Context context = MApplication.getInstance();
        NoDisturbHelper.setAlarm(context, 23, 0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Instead of waiting for the alarm to fire, the test takes the PendingIntent of the next
        // scheduled alarm and delivers its saved intent to a new receiver; this fails with a
        // NullPointerException if setAlarm scheduled nothing.
        new AlarmReciver().onReceive(context, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent());
        assertFalse(EMChatManager.getInstance().getChatOptions().getNoticedBySound());
        assertFalse(MApplication.hxHelper.getModel().getSettingMsgNotification());
    }
}
