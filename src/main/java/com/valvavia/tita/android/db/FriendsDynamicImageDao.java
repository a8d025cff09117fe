/*
 * Binds DynamicImageDao's image rows to the dynamic_friends_image table through the superclass
 * constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

/**
 * 好友动态图片处理类
 */
public class FriendsDynamicImageDao extends DynamicImageDao {

	public static String TABLE_NAME = "dynamic_friends_image";

	public FriendsDynamicImageDao(Context context) {
		super(context, TABLE_NAME);
	}
}
