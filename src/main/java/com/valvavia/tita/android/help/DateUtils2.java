package com.valvavia.tita.android.help;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times of posts and messages as the lists show them. */
public class DateUtils2 {

	/** "刚刚", "n分钟前", "n小时前", then "MM-dd HH:mm" (or with the year when not this year). */
	public static String formatTime(long millis) {
		long diff = System.currentTimeMillis() - millis;
		if (diff < 60_000L) {
			return MApplication.getInstance().getString(R.string.time_just_now);
		}
		if (diff < 3_600_000L) {
			return MApplication.getInstance().getString(R.string.time_minutes_ago, diff / 60_000L);
		}
		if (diff < 86_400_000L) {
			return MApplication.getInstance().getString(R.string.time_hours_ago, diff / 3_600_000L);
		}
		String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
		String pattern = year.equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(millis)))
				? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}
}
