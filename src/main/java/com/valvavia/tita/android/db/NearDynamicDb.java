/*
 * Points the DynamicListTable post cache at the nearby posts table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicCache;

public class NearDynamicDb extends DynamicListTable {

	public NearDynamicDb(Context context) {
		super(context, DynamicCache.TABLE_NAME);
	}
}
