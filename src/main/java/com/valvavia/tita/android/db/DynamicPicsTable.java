/*
 * Caches the pictures of a list of posts in the table named at construction, one row per picture,
 * keyed by post id. saveAll empties the whole table and inserts every picture of every given post.
 * getPics reads one post's pictures back ordered by _id, which is insertion order, so each post's
 * list comes back in the order it was saved. Subclasses only choose the table.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.DynamicBean2;

import java.util.ArrayList;
import java.util.List;

/** The pictures of a cached list of posts, one row per picture. */
public class DynamicPicsTable {

	private final DbOpenHelper helper;
	private final String table;

	public DynamicPicsTable(Context context, String table) {
		this.helper = DbOpenHelper.getInstance(context);
		this.table = table;
	}

	public List<String> getPics(String dynamicId) {
		List<String> pics = new ArrayList<String>();
		// With no helper the lookup yields an empty list rather than failing.
		if (helper == null) {
			return pics;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT dynamic_image FROM " + table + " WHERE dynamic_id = ? ORDER BY _id", new String[] { dynamicId })) {
			while (c.moveToNext()) {
				pics.add(c.getString(0));
			}
		}
		return pics;
	}

	public void saveAll(List<DynamicBean2> beans) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// The table is wiped first, so posts missing from beans lose their pictures and the table
		// mirrors only this list.
		db.delete(table, null, null);
		for (DynamicBean2 bean : beans) {
			// A post with a null picture list adds no rows.
			if (bean.getPics() == null) {
				continue;
			}
			for (String pic : bean.getPics()) {
				ContentValues v = new ContentValues();
				v.put("dynamic_id", bean.get_id());
				v.put("dynamic_image", pic);
				db.insert(table, null, v);
			}
		}
	}
}
