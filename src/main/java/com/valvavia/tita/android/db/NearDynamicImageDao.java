/*
 * Reuses DynamicImageDao for nearby image caching by handing the "dynamic_near_image" table name
 * to the superclass constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

/**
 *
 * @className NearDynamicImageDao
 *
 * @function 附近动态图片缓存
 */
public class NearDynamicImageDao extends DynamicImageDao {

	public static String TABLE_NAME = "dynamic_near_image";
	
	public NearDynamicImageDao(Context context) {
		super(context ,TABLE_NAME);
	}

}
