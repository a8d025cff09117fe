/*
 * Points the DynamicListTable post cache at the friends table.
 */
package com.valvavia.tita.android.db;

import android.content.Context;

import com.valvavia.tita.android.table.DynamicFriendsTable;

public class FriendsDynamicDb extends DynamicListTable {

	public FriendsDynamicDb(Context context) {
		super(context, DynamicFriendsTable.TABLE_NAME);
	}
}
