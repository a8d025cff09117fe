package com.valvavia.tita.android.table;

/** The pictures of the cached posts of friends. */
public class DynamicFriendsImageTable {

	public static final String TABLE_NAME = "tita_dynamic_friends_image";
}
