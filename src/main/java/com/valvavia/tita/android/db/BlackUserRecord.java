/*
 * Records the time each target id was reported and checks it against a one-day window. canReport
 * reads the stored time, and saveReport writes the current time.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.db.DbOpenHelper;

/** Remembers reports so that a user or post is reported at most once a day. */
public class BlackUserRecord {

	/**
	 * 86,400,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final DbOpenHelper helper;

	public BlackUserRecord(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public boolean canReport(String targetId) {
		if (helper == null) {
			// Without a database every report is allowed, and saveReport stores nothing.
			return true;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT report_time FROM "
				+ com.valvavia.tita.android.table.BlackUserRecord.TABLE_NAME + " WHERE target_id = ?",
				new String[] { targetId })) {
			// Allowed when there is no row, or when the first row's time is more than a day old. A
			// report 25 h ago allows another, and one 23 h ago does not; exactly 24 h does not
			// either, because the test is strict.
			return !c.moveToFirst() || System.currentTimeMillis() - c.getLong(0) > DAY;
		}
	}

	public void saveReport(String targetId) {
		if (helper == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("target_id", targetId);
		v.put("report_time", System.currentTimeMillis());
		// Stores the current time as the report time for this target.
		helper.getWritableDatabase().replace(com.valvavia.tita.android.table.BlackUserRecord.TABLE_NAME, null, v);
	}
}
