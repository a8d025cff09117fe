/*
 * Static helpers used across screens: session token and device id lookups, url and id shaping,
 * input checks, parsing of birthdays and times with ages and signs, unit conversion, keyboard
 * control and a shared loading dialog. Many methods are aliases that forward to one
 * implementation, so a change to that implementation changes every name that uses it. The only
 * state is the tracked loading dialog, which each show replaces and dismissLoading clears. The
 * login and timeout helpers close it before they go on.
 */
package com.valvavia.tita.android.help;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.net.hessian.TitaAPI;
import com.valvavia.tita.daidai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/** Shared helpers of the TiTa screens: session values, device ids, dates and ages, units, loading dialogs. */
public class CommonUtils2 {

	public static final String IMAGE_HOST = "http://img.example";

	/**
	 * The one dialog opened by showLoading. It is static, so it can outlive the screen that opened
	 * it until dismissLoading drops it. Dialogs from showLoadingDialog are not kept here.
	 */
	private static ProgressDialog loading;

	// ---- session and device ----

	public static String getToken(Context context) {
		// Every key and token accessor below, and CommonUtils.getToken, reads this same "token"
		// preference.
		return PreferenceHelper.getInstance(context).getString("token");
	}

	public static String getKey(Context context) {
		return getToken(context);
	}

	public static String getSessionKey(Context context) {
		return getToken(context);
	}

	public static String getLoginToken(Context context) {
		return getToken(context);
	}

	public static String getAppKey(Context context) {
		return getToken(context);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to a fixed string when the system gives no id. getImei and getDeviceIdentity
		// return this same value.
		return TextUtils.isEmpty(id) ? "000000000000000" : id;
	}

	public static String getImei(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceIdentity(Context context) {
		return getDeviceId(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// On failure this returns an empty PackageInfo rather than null, so callers read
			// default field values instead of needing a null check.
			return new PackageInfo();
		}
	}

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Forgets the saved login: the preferences and the user held in memory. */
	public static void clearUserData(Context context) {
		PreferenceHelper.getInstance(context).clear();
		MApplication.getInstance().setUserV2(null);
		MApplication.getInstance().setUser(null);
	}

	/**
	 * After a login: opens TiTa's main tab screen once the topic dictionary is saved. Its first tab (推荐) reads the
	 * dictionary when it opens, and puts its newest post in its head row (where a post just published goes) only if
	 * it knows a topic when its posts answer.
	 */
	public static void handleLoginSuccess(Activity activity) {
		dismissLoading();
		// The callback runs after loadTopics answers or fails, so the main screen opens even
		// offline, with whatever topics were saved before.
		GameHelper.loadTopics(activity, () -> activity.startActivity(new Intent(activity, MainActivity.class)));
	}

	public static void releaseLoginResources() {
		dismissLoading();
	}

	public static void handTimeOut(Context context) {
		dismissLoading();
		Toast.makeText(context, context.getString(R.string.network_timeout), Toast.LENGTH_SHORT).show();
	}

	public static String getErrorString(int code, Context context) {
		// Success maps to a fixed text. Any other code is formatted into the failure text's
		// placeholder, so 500 shows its number.
		return code == TitaAPI.SUCCESS ? context.getString(R.string.request_success) : context.getString(R.string.request_failed_code, code);
	}

	public static void init(Activity activity) {
		MApplication.getInstance().getUserV2();
	}

	public static void initActivity(Activity activity) {
		init(activity);
	}

	public static void setupActivity(Activity activity) {
		init(activity);
	}

	// ---- ids and urls ----

	/** "a_b" ids of message groups: the parts around the underscores. */
	public static String[] splitId(String id) {
		// Null gives an empty array. split drops trailing empty parts, so "a_b_" gives two parts,
		// while "a__b" keeps an empty middle one.
		return id == null ? new String[0] : id.split("_");
	}

	/** A chat account is the qd id, optionally with a prefix before an underscore. */
	public static String getUserIdByAccount(String account) {
		return toQdId(account);
	}

	public static String toQdId(String account) {
		if (account == null) {
			return null;
		}
		int i = account.lastIndexOf('_');
		// Keeps the text after the last underscore, so "x_y_42" gives "42". With no underscore the
		// account is returned whole.
		return i < 0 ? account : account.substring(i + 1);
	}

	public static String normalizeUrl(String url) {
		// Empty, absolute (http, https, file:) and root paths pass through. Anything else is
		// treated as relative to IMAGE_HOST, so "pic/a.png" becomes IMAGE_HOST + "/pic/a.png". The
		// four url builders below return this same result.
		if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("file:") || url.startsWith("/")) {
			return url;
		}
		return IMAGE_HOST + "/" + url;
	}

	public static String buildUrl(String url, String group) {
		return normalizeUrl(url);
	}

	public static String buildImageUrl(String url, String percent) {
		return normalizeUrl(url);
	}

	public static String buildSizedUrl(String url, int width, int height) {
		return normalizeUrl(url);
	}

	public static String getImageUrl(String url, String type) {
		return normalizeUrl(url);
	}

	/** Local cache path of a remote image. */
	public static String buildImagePath(String url, String type) {
		// Takes the part after the last slash: url "a/b/c.jpg" with type "s" gives the cache
		// folder + "/s_c.jpg". A null url yields a path that ends in the type and an underscore.
		String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
		return MApplication.getInstance().getCacheDir() + "/" + type + "_" + name;
	}

	// ---- text checks ----

	public static boolean isPhoneNumber(String text) {
		// Exactly eleven digits starting with 1. Spaces, dashes or a country prefix fail.
		return text != null && Pattern.matches("^1\\d{10}$", text);
	}

	public static boolean isPasswordValid(String text) {
		// Length 6 to 16 inclusive, counted in UTF-16 chars. The content is not checked.
		return text != null && text.length() >= 6 && text.length() <= 16;
	}

	public static boolean isValidPassword(String text) {
		return isPasswordValid(text);
	}

	public static boolean isNicknameValid(String text) {
		// Needs non-blank text of at most 12 chars, whitespace counted, with no emoji. Role names
		// allow 16 chars and do allow emoji.
		return text != null && text.trim().length() > 0 && text.length() <= 12 && !containsEmoji(text);
	}

	public static boolean isRoleNameValid(String text) {
		return text != null && text.trim().length() > 0 && text.length() <= 16;
	}

	public static boolean containsEmoji(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Any surrogate half (every character outside the basic plane) or any char from U+2600
			// to U+27BF counts as emoji.
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}

	/** Drops emoji and trims. */
	public static String filterText(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Uses the same test as containsEmoji, so both halves of a surrogate pair are dropped
			// and no broken half remains. Trimming comes after removal, so spaces left at either
			// end by a dropped emoji go too.
			if (!Character.isSurrogate(c) && !(c >= 0x2600 && c <= 0x27BF)) {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}

	// ---- dates and ages ----

	private static Date parse(String text, String pattern) {
		try {
			// A fresh formatter is made per call because SimpleDateFormat keeps parse state and is
			// not thread-safe. It is lenient and parses only a leading match, so trailing text is
			// ignored. Null text ends in the caught NullPointerException.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	/** "yyyy-MM-dd" (or a millisecond count) as a date; null if unreadable. */
	public static Date parseBirthday(String birthday) {
		// Nine or more digits, optionally negative, are read as epoch milliseconds. "yyyy-MM-dd"
		// text goes to the pattern. An eight-digit compact date fails both and gives null.
		if (birthday != null && birthday.matches("-?\\d{9,}")) {
			return new Date(Long.parseLong(birthday));
		}
		return parse(birthday, "yyyy-MM-dd");
	}

	public static long parseDate(String text) {
		Date date = parseBirthday(text);
		// Unreadable text gives 0, and the two aliases below return the same.
		return date == null ? 0 : date.getTime();
	}

	public static long parseDateMillis(String text) {
		return parseDate(text);
	}

	public static long dateToMillis(String text) {
		return parseDate(text);
	}

	/** "yyyy-MM-dd HH:mm:ss" (or a millisecond count) in milliseconds; 0 if unreadable. */
	public static long parseTime(String text) {
		if (text != null && text.matches("\\d{9,}")) {
			return Long.parseLong(text);
		}
		Date date = parse(text, "yyyy-MM-dd HH:mm:ss");
		// Unlike parseBirthday, the millisecond form allows no minus sign. A date without a time
		// fails the full pattern and is retried through parseDate, so "yyyy-MM-dd" text still
		// works. The result is 0 when both fail.
		return date == null ? parseDate(text) : date.getTime();
	}

	public static long toTimeMillis(String text) {
		return parseTime(text);
	}

	public static int calculateAge(Date birthday) {
		if (birthday == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar born = Calendar.getInstance();
		born.setTime(birthday);
		// Takes the year difference, minus one when this year's birthday has not come yet. Born on
		// the 20th of a month and checked on the 19th of that month, a difference of 24 gives 23.
		// A birthday in the future clamps to 0, as a null date does.
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return Math.max(age, 0);
	}

	public static int getAgeFromDate(Date birthday) {
		return calculateAge(birthday);
	}

	public static int getAge(Date birthday) {
		return calculateAge(birthday);
	}

	public static int getAge(long birthdayMillis) {
		return calculateAge(new Date(birthdayMillis));
	}

	public static int getAge(String birthday) {
		return calculateAge(parseBirthday(birthday));
	}

	public static int calculateAgeFromString(String birthday) {
		return getAge(birthday);
	}

	public static int getAgeFromBirthday(String birthday) {
		return getAge(birthday);
	}

	public static int getAgeFromString(String birthday) {
		return getAge(birthday);
	}

	public static int getAgeFromTime(String birthday) {
		return getAge(birthday);
	}

	public static int parseAge(String birthday) {
		return getAge(birthday);
	}

	public static String getAgeText(String birthday) {
		return MApplication.getInstance().getString(R.string.age_years, getAge(birthday));
	}

	public static String formatAge(String birthday) {
		return String.valueOf(getAge(birthday));
	}

	public static String formatBirthday(String birthday) {
		return MApplication.getInstance().getString(R.string.age_years_constellation, getAge(birthday), getConstellation(birthday));
	}

	public static String getConstellation(String birthday) {
		Date date = parseBirthday(birthday);
		if (date == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		String[] names = MApplication.getInstance().getResources().getStringArray(R.array.constellations);
		int[] edges = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		// MONTH is 0-based, and edges[month] is the day that month's later sign starts. The 10th
		// of February is month 1 and 10 < 19, so it gives names[1]; the 25th gives names[2].
		// Unreadable birthdays give an empty string.
		return day < edges[month] ? names[month] : names[month + 1];
	}

	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	public static String formatTime(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String formatTime(long millis) {
		return DateUtils2.formatTime(millis);
	}

	public static String formatTime(String time) {
		long millis = parseTime(time);
		// Unreadable text is shown as given, or empty for null. Readable text goes through the
		// relative format of DateUtils2.
		return millis == 0 ? (time == null ? "" : time) : DateUtils2.formatTime(millis);
	}

	/** Milliseconds as "mm:ss". */
	public static String formatCountdown(long millis) {
		long seconds = Math.max(millis, 0) / 1000;
		// Negative values show as 00:00. Minutes are not capped, so 125000 ms is "02:05" and
		// 3700000 ms is "61:40".
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** A distance in metres as kilometres with one decimal. */
	public static String formatDistance(String distance) {
		try {
			// "1234" metres gives "1.2". Null or non-numeric input gives "0.0".
			return String.format(Locale.CHINA, "%.1f", Double.parseDouble(distance) / 1000);
		} catch (NumberFormatException | NullPointerException e) {
			return "0.0";
		}
	}

	private static int field(long millis, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// Reads the field in the device's default time zone.
		return c.get(field);
	}

	public static int getYear(long millis) {
		return field(millis, Calendar.YEAR);
	}

	public static int getMonth(long millis) {
		// Calendar months run from 0 to 11, so 1 is added to give 1 to 12.
		return field(millis, Calendar.MONTH) + 1;
	}

	public static int getDay(long millis) {
		return field(millis, Calendar.DAY_OF_MONTH);
	}

	// ---- units and screen ----

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 3dp at
		// density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			hideKeyboard(activity, focus);
		}
	}

	/** A screen without an input view (null) has no keyboard to hide. */
	public static void hideKeyboard(Context context, View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token of any view in the window is enough to close that window's keyboard.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftInput(Context context, View view) {
		hideKeyboard(context, view);
	}

	public static void showSoftInput(Context context, View view) {
		// The view takes focus first, because the input method only opens for a focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	// ---- loading dialogs (one at a time) ----

	public static void showLoading(Context context) {
		showLoading(context, context.getString(R.string.xlistview_footer_loading));
	}

	public static void showLoading(Context context, String message) {
		// Closes any earlier tracked dialog first, so only one stays referenced. The new dialog is
		// indeterminate and can be cancelled with Back; after that, isLoading reads false through
		// isShowing even though the field is still set.
		dismissLoading();
		loading = ProgressDialog.show(context, null, message, true, true);
	}

	public static void showLoadingBar(Context context, String message) {
		showLoading(context, message);
	}

	public static void showProgress(Context context, String message) {
		showLoading(context, message);
	}

	public static void showProgressDialog(Context context, String message) {
		showLoading(context, message);
	}

	public static LoadingDialog showLoadingDialog(Context context) {
		return showLoadingDialog(context, context.getString(R.string.xlistview_footer_loading), true);
	}

	public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable) {
		// This dialog is not stored in the loading field, so dismissLoading does not close it. The
		// caller keeps the returned dialog and dismisses it.
		LoadingDialog dialog = new LoadingDialog(context, message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static boolean isLoading() {
		return loading != null && loading.isShowing();
	}

	public static void dismissLoading() {
		if (loading != null) {
			try {
				loading.dismiss();
			} catch (RuntimeException e) {
				// the window is gone with its activity
			}
			// Cleared even when dismiss threw, so the next show starts fresh and isLoading reads
			// false.
			loading = null;
		}
	}

	public static void dismissProgress() {
		dismissLoading();
	}

	public static void stopLoading() {
		dismissLoading();
	}
}
