package com.valvavia.tita.android.table;

/** The pictures of the cached near posts. */
public class DynamicNearImageTable {

	public static final String TABLE_NAME = "tita_dynamic_near_image";
}
