/*
 * Schedules and cancels daily repeating wake-up alarms that broadcast to AlarmReciver, one alarm
 * per numeric type. setAlarm first cancels any alarm of the same type. It then sets the next
 * occurrence of the given hour and minute, in GMT+8, to repeat every DAY milliseconds.
 */
package com.valvavia.tita.android.help;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.valvavia.tita.android.broadcast.AlarmReciver;
import com.valvavia.tita.android.modle.AlarmModle;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 闹钟设置相关-帮助类
 *
 */
public class AlarmManagerHelper {
    /**
     * 1天的时长(ms)
     */
    public static final long DAY = 86400000;

    /**
     * 设置闹钟
     *
     * @param context
     * @param alarm
     */
    public static void setAlarm(Context context, AlarmModle alarm) {

        // The type doubles as the PendingIntent request code, so each type has its own slot and
        // setting it again replaces the earlier alarm.
        cancleAlarm(context, alarm.getType());

        Intent intent = new Intent(context, AlarmReciver.class);
        intent.putExtra("type", alarm.getType());
        // The receiver gets the type and the whole alarm model as extras; FLAG_UPDATE_CURRENT puts
        // these extras into any existing PendingIntent for the same type.
        intent.putExtra("data", alarm);

        // 发送1个广播
        PendingIntent sender = PendingIntent.getBroadcast(context, alarm.getType(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long systemTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();

        // 时区设置为GMT+8

        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 选择的定时时间
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        // Hour and minute are applied to today's date in GMT+8, with seconds and milliseconds
        // zeroed. For example, 07:30 set when it is already 09:00 there gives a time in the past.
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 选择的时间
        long selectTime = calendar.getTimeInMillis();

        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            Toast.makeText(context, "设置的时间小于当前时间", Toast.LENGTH_SHORT).show();
            // A past time is moved one day ahead, so in the example above the first alarm fires at
            // 07:30 the next day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.getTimeInMillis();
        }

        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // 设置周期闹钟
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), DAY,
                sender);
        Log.i("", "7777777777:设置闹钟成功:" + alarm.getType());

    }

    /**
     * 设置闹钟
     *
     * @param context
     * @param type
     * @param minuts
     */
    public static void setAlarm(Context context, int hour, int minuts, int type) {

        AlarmModle alarm = new AlarmModle();
        alarm.setType(type);
        alarm.setHour(hour);
        alarm.setMinute(minuts);
        setAlarm(context, alarm);
    }

    /**
     * 取消闹钟[根据type]
     *
     * @param type
     */
    public static void cancleAlarm(Context context, int type) {

        // PendingIntent matching ignores extras, so this bare intent with the same receiver class
        // and request code finds the alarm that setAlarm created.
        Intent intent = new Intent(context, AlarmReciver.class);

        PendingIntent sender = PendingIntent.getBroadcast(context, type,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);

    }

    /**
     * 取消所有闹钟
     *
     * @param context
     */
    public static void cancleAllAlarm(Context context) {

        // Types 1 and 2 are the only alarms cancelled here.
        cancleAlarm(context, 1);
        cancleAlarm(context, 2);
    }


}
