package com.netease.nim.uikit.util;

/** Display text of level keys such as "3_" (level 3). */
public class DaiDaiStrUtils {
    public static String getWealthLv(String key) {
        int end = key.indexOf('_');
        return "Lv." + (end < 0 ? key : key.substring(0, end));
    }
}
