/*
 * Stores friends' post pictures through DynamicPicsTable, in the friends image table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicFriendsImageTable;

public class FriendsImageTable extends DynamicPicsTable {

	public FriendsImageTable(Context context) {
		super(context, DynamicFriendsImageTable.TABLE_NAME);
	}
}
