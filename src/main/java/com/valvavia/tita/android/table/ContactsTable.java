package com.valvavia.tita.android.table;

/** The user's friends as the contact list shows them. */
public class ContactsTable {

	public static final String TABLE_NAME = "tita_friends";

	public static String getCreateSql() {
		return "CREATE TABLE " + TABLE_NAME + " (qd_id CHAR PRIMARY KEY NOT NULL, nickname CHAR, icon CHAR, sex INTEGER,"
				+ " birthday CHAR, sign_msg CHAR, version INTEGER);";
	}
}
