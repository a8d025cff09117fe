/*
 * Stores recommended posts' pictures through DynamicPicsTable, in their own table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicRecommendImageTable;

public class RecommendImageTable extends DynamicPicsTable {

	public RecommendImageTable(Context context) {
		super(context, DynamicRecommendImageTable.TABLE_NAME);
	}
}
