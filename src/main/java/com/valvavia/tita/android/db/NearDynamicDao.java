/*
 * Binds DynamicDao to the "dynamic_near" table by passing that name to its constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

/**
 *
 * @className NearDynamicDao
 *
 * @function 附近动态缓存
 */
public class NearDynamicDao extends DynamicDao {

	public static String TABLE_NAME = "dynamic_near";
	
	public NearDynamicDao(Context context) {
		super(context, TABLE_NAME);
	}

}
