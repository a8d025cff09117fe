/*
 * Points the DynamicListTable post cache at the recommended posts table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicRecommendTable;

public class RecommendDynamicDb extends DynamicListTable {

	public RecommendDynamicDb(Context context) {
		super(context, DynamicRecommendTable.TABLE_NAME);
	}
}
