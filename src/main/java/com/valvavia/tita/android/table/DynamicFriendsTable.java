package com.valvavia.tita.android.table;

/** The cached posts of friends. */
public class DynamicFriendsTable {

	public static final String TABLE_NAME = "tita_dynamic_friends";
}
