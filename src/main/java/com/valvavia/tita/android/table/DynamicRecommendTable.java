package com.valvavia.tita.android.table;

/** The cached posts of the recommended tab. */
public class DynamicRecommendTable {

	public static final String TABLE_NAME = "tita_dynamic_recommend";
}
