/*
 * Binds the DynamicDao cache to the dynamic_friends table by passing that name to the superclass
 * constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

/**
 * 好友动态处理类
 */
public class FriendsDynamicDao extends DynamicDao {

	public static String TABLE_NAME = "dynamic_friends";

	public FriendsDynamicDao(Context context) {
		super(context, TABLE_NAME);
	}

}
