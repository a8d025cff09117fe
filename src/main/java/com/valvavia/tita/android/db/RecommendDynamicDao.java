/*
 * Points DynamicDao at the "dynamic_recommend" table by passing that name to its constructor.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

public class RecommendDynamicDao extends DynamicDao {

	public static String TABLE_NAME = "dynamic_recommend";
	
	public RecommendDynamicDao(Context context) {
		super(context ,TABLE_NAME);
	}

}
