/*
 * Stores nearby posts' pictures through DynamicPicsTable, in their own table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicNearImageTable;

public class NearImageTable extends DynamicPicsTable {

	public NearImageTable(Context context) {
		super(context, DynamicNearImageTable.TABLE_NAME);
	}
}
