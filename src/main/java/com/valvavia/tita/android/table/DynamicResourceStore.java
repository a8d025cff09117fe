package com.valvavia.tita.android.table;

/** The local pictures of a draft post, one row each. */
public class DynamicResourceStore {

	public static final String TABLE_NAME = "tita_dynamic_resource";

	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, dynamic_key CHAR, path CHAR);";
}
