package com.valvavia.tita.android.table;

/** What the user has reported (users and posts), with the time of the report. */
public class BlackUserRecord {

	public static final String TABLE_NAME = "tita_report_record";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (target_id CHAR PRIMARY KEY NOT NULL, report_time INTEGER);";
}
