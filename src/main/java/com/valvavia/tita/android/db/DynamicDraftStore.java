/*
 * Keeps drafts as Gson JSON rows under their dynamic key, with a save time, and getAll returns
 * them newest first. Pictures go to DynamicResourceStore under the same key and are deleted with
 * the draft. clear empties both tables. Each method does nothing, or returns an empty list, when
 * no database helper exists.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.google.gson.Gson;
import com.valvavia.tita.android.modle.DynamicBean;

import java.util.ArrayList;
import java.util.List;

/** Posts saved as drafts, newest first; their pictures are in DynamicResourceStore. */
public class DynamicDraftStore {

	private static final String TABLE = com.valvavia.tita.android.table.DynamicDraftStore.TABLE_NAME;

	private final DbOpenHelper helper;
	private final DynamicResourceStore resources;

	public DynamicDraftStore(Context context) {
		helper = DbOpenHelper.getInstance(context);
		resources = new DynamicResourceStore(context);
	}

	public List<DynamicBean> getAll() {
		List<DynamicBean> drafts = new ArrayList<DynamicBean>();
		if (helper == null) {
			return drafts;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT json FROM " + TABLE + " ORDER BY create_date DESC", null)) {
			while (c.moveToNext()) {
				// The whole bean comes back from its stored JSON.
				drafts.add(new Gson().fromJson(c.getString(0), DynamicBean.class));
			}
		}
		return drafts;
	}

	public void save(DynamicBean draft) {
		if (helper == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("dynamic_key", draft.getDynamicKey());
		// Save time rather than first creation time; this drives the order in getAll.
		v.put("create_date", System.currentTimeMillis());
		v.put("json", new Gson().toJson(draft));
		helper.getWritableDatabase().replace(TABLE, null, v);
		// A draft saved without resources leaves the resource store untouched for that key.
		if (draft.getResources() != null) {
			resources.save(draft.getDynamicKey(), draft.getResources());
		}
	}

	public void delete(String key) {
		if (helper != null) {
			helper.getWritableDatabase().delete(TABLE, "dynamic_key = ?", new String[] { key });
			// Removes both the draft row and its pictures by key.
			resources.delete(key);
		}
	}

	public void clear() {
		if (helper != null) {
			helper.getWritableDatabase().delete(TABLE, null, null);
			// Empties the resource table directly instead of deleting key by key.
			helper.getWritableDatabase().delete(com.valvavia.tita.android.table.DynamicResourceStore.TABLE_NAME, null, null);
		}
	}
}
