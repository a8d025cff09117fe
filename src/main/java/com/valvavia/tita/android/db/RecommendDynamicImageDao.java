/*
 * Reuses DynamicImageDao for cached images of recommended dynamics by passing the
 * "dynamic_recommend_image" table name to the superclass constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

/**
 *
 * @className RecommendDynamicImageDao
 *
 * @function 推荐动态图片的缓存
 */
public class RecommendDynamicImageDao extends DynamicImageDao {

	public static String TABLE_NAME = "dynamic_recommend_image";
	
	public RecommendDynamicImageDao(Context context ) {
		super(context ,TABLE_NAME);
	}

}
