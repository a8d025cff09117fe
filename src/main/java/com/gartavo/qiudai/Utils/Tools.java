package com.gartavo.qiudai.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.util.StaticData;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Helpers of the app: units, accounts, dates, versions and event periods. */
public class Tools {
    /** The year event runs from the start of December to the end of the year. */
    private static final int YEAR_EVENT_MONTH = Calendar.DECEMBER;
    private static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String encodeUrl(String text) {
        return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    public static String decodeUrl(String text) {
        return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** The uid inside an IM account (the account without its IM prefix). */
    public static String getDDIDForAccount(String account) {
        String head = StaticData.getIMHead();
        return account != null && account.startsWith(head) ? account.substring(head.length()) : account;
    }

    /** The user number shown for an IM account. */
    public static String getDaiDaiNumberFromAccount(String account) {
        return getDDIDForAccount(account);
    }

    /** A China mainland mobile number: 11 digits starting with 1[3-9]. */
    public static boolean isMobileNO(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** True when more than {@code time} ms passed since the last accepted click. */
    public static boolean isFastDoubleClick(long time) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < time) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Amounts from 10000 up are shown in units of ten thousand ("1.2w"). */
    public static String numformat(long amount) {
        return amount < 10000 ? String.valueOf(amount) : String.format(Locale.US, "%.1fw", amount / 10000.0);
    }

    /** The same for an amount given as text; empty text is 0. */
    public static String numformat(String amount) {
        return numformat(amount == null || amount.isEmpty() ? 0 : Long.parseLong(amount));
    }

    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getStrTime1(long timeStamp) {
        return new SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA).format(new Date(timeStamp));
    }

    public static boolean isYearTime() {
        return Calendar.getInstance().get(Calendar.MONTH) == YEAR_EVENT_MONTH;
    }

    /** The Dragon Boat festival gifts are on sale in June. */
    public static boolean isDuanwuTime() {
        return Calendar.getInstance().get(Calendar.MONTH) == Calendar.JUNE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Icon of a wealth (type 1) or charm (type 2) level: drawable wealth_lv_N / charm_lv_N, 0 if none. */
    public static int getResImg(String level, int type) {
        return TextUtils.isEmpty(level) ? 0 : drawable((type == 1 ? "wealth_lv_" : "charm_lv_") + level);
    }

    /** The drawable family of a magic emoji (dice, palm, gold...): its id itself. */
    public static String getMasterFunImgType(String magicId) {
        return magicId;
    }

    /** The result picture of a magic emoji: drawable {type}_{num}, 0 if none. */
    public static int getMasterFunImg(String num, String type) {
        return drawable(type + "_" + num);
    }

    private static Context context() {
        return DemoCache.getContext();
    }

    private static int drawable(String name) {
        return context().getResources().getIdentifier(name, "drawable", context().getPackageName());
    }
}
