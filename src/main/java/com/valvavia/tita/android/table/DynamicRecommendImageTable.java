package com.valvavia.tita.android.table;

/** The pictures of the cached recommended posts. */
public class DynamicRecommendImageTable {

	public static final String TABLE_NAME = "tita_dynamic_recommend_image";
}
