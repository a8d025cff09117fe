package com.valvavia.tita.android.table;

/** The cached posts of the near tab. */
public class DynamicCache {

	public static final String TABLE_NAME = "tita_dynamic_near";
}
