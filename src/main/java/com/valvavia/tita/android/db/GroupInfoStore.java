/*
 * Writes one group's details into tita_groups as a single row keyed by its chat group account,
 * using the ids, name, description, game, icon, creator and size limit from the bean.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.GroupBeanV2;

/** Saves a group's details (by its chat group id) in the tita_groups table of the user database. */
public class GroupInfoStore {

	private final DbOpenHelper helper;

	public GroupInfoStore(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public void save(GroupBeanV2 group) {
		// Without an account there is no key for the row, so nothing is written.
		if (helper == null || group.getGroupAccount() == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("group_id", group.getGroupAccount());
		v.put("group_short_id", group.getGroupId());
		v.put("group_name", group.getName());
		v.put("group_content", group.getDescription());
		// The game id is stored as text.
		v.put("group_game_id", String.valueOf(group.getGameId()));
		v.put("group_icon_thumbnail_url", group.getIcon());
		v.put("group_master", group.getCreateQdId());
		v.put("group_contacts_maxcount", group.getMax());
		// replace deletes any row that clashes with a unique key of the table before inserting, so
		// saving a group again overwrites it when group_id is such a key.
		helper.getWritableDatabase().replace("tita_groups", null, v);
	}
}
