/*
 * Keeps the local file paths of each draft post, grouped by a draft key. save replaces one key's
 * rows with the given paths, getByKey returns them in saved order (by _id), and delete drops them.
 * Rows of other keys are left alone. With a null helper, reads return an empty list and writes do
 * nothing.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The local pictures of each draft post. */
public class DynamicResourceStore {

	/**
	 * The full name is needed because the table class has the same simple name as this one.
	 */
	private static final String TABLE = com.valvavia.tita.android.table.DynamicResourceStore.TABLE_NAME;

	private final DbOpenHelper helper;

	public DynamicResourceStore(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public List<String> getByKey(String key) {
		List<String> paths = new ArrayList<String>();
		if (helper == null) {
			return paths;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT path FROM " + TABLE + " WHERE dynamic_key = ? ORDER BY _id", new String[] { key })) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
		}
		return paths;
	}

	public void save(String key, List<String> paths) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Clearing the key first makes save a replacement: saving ["a", "b"] and then ["c"] leaves
		// only "c".
		db.delete(TABLE, "dynamic_key = ?", new String[] { key });
		for (String path : paths) {
			ContentValues v = new ContentValues();
			v.put("dynamic_key", key);
			v.put("path", path);
			db.insert(TABLE, null, v);
		}
	}

	public void delete(String key) {
		if (helper != null) {
			helper.getWritableDatabase().delete(TABLE, "dynamic_key = ?", new String[] { key });
		}
	}
}
