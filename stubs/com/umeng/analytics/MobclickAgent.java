// Stand-in for Umeng analytics (obfuscated, not usable): sends nothing; event ids are kept in
// process.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends nothing to Umeng; onEvent only keeps ids for getEvents, which Umeng's agent lacks.
 */
public class MobclickAgent {
    private static final List<String> events = new ArrayList<>();

    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onKillProcess(Context context) {
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
