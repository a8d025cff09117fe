package com.netease.nim.uikit.util;

import android.text.TextUtils;

/**
 * Hosts, page addresses and shared constants of the app. Every host comes from the system property
 * {@code standin.baseUrl} when it is set (the stand-in server), else from the placeholder host.
 */
public class StaticData {
    /** API host, always ending in "/". */
    public static final String BASE_URL = withSlash(System.getProperty("standin.baseUrl", "https://api.example/"));
    public static String H5_HEAD = BASE_URL + "h5";
    public static String TEST_H5_HEAD = H5_HEAD;
    /** Replaced at run time by the dictionary's image and video paths (getDicts). */
    public static String IMAGE_HEAD = BASE_URL + "img/";
    public static String VIDEO_HEAD = BASE_URL + "video/";
    public static final String APP_CHANNEL_ID = "qiudai";
    public static final String ACTION_BD_LOCATION_SUCCESS = "com.gartavo.qiudai.ACTION_BD_LOCATION_SUCCESS";
    public static final String ACTION_CLOSE_FLOAT_WINDOW_FOR_KICKOUT = "com.gartavo.qiudai.ACTION_CLOSE_FLOAT_WINDOW_FOR_KICKOUT";
    /** Gift type id of the backpack tab appended to the gift list. */
    public static final int GIFT_BACKPAKE = -1;
    /** National-day decorations, switched on by the dictionary. */
    public static boolean GUOQING_ON = false;
    public static String propsExplainUrl = H5_HEAD + "/propsExplain/index.html";
    public static String prettyAcoountUrl = H5_HEAD + "/prettyAccount/index.html";
    public static String medalRulesUrl = H5_HEAD + "/medalRules/index.html";
    public static String appagreementUrl = H5_HEAD + "/agreement/index.html";
    public static String appagreementPrivacyUrl = H5_HEAD + "/privacy/index.html";
    public static String yearEventPage = H5_HEAD + "/yearEvent/index.html";
    public static String newPullActive = H5_HEAD + "/newPull/index.html";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getImageHead() {
        return IMAGE_HEAD;
    }

    /** Prefix of the NIM account of a user: the account is this plus the uid. */
    public static String getIMHead() {
        return "wp_";
    }

    /** A full URL is kept; a path is put behind the image host. */
    public static String formatImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return IMAGE_HEAD + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Address of the Socket.IO server. */
    public static String getCommonArgs() {
        return BASE_URL.substring(0, BASE_URL.length() - 1);
    }
}
