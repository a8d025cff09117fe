package com.valvavia.tita.android.table;

/** Posts saved as drafts: the post as JSON under its key. */
public class DynamicDraftStore {

	public static final String TABLE_NAME = "tita_dynamic_draft";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (dynamic_key CHAR PRIMARY KEY NOT NULL, create_date INTEGER, json TEXT);";
}
