/*
 * Caches one list of DynamicBean2 posts in a table whose name is given per instance, so each tab
 * can use its own table with the same columns. saveAll deletes every row, then writes one row per
 * bean. getAll reads the rows back and maps the columns onto bean fields. Both do nothing, or
 * return an empty list, without a database helper.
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

/** A cached list of posts (one tab of the dynamic screen) in a table of the user database. */
public class DynamicListTable {

	private final DbOpenHelper helper;
	/**
	 * Joined into the SQL text, so it must name a table with the columns used below.
	 */
	private final String table;

	public DynamicListTable(Context context, String table) {
		this.helper = DbOpenHelper.getInstance(context);
		this.table = table;
	}

	public List<DynamicBean2> getAll() {
		List<DynamicBean2> list = new ArrayList<DynamicBean2>();
		if (helper == null) {
			return list;
		}
		// Column positions here are the indexes read below: 0 is dynamic_id, through 11,
		// is_praise.
		try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT dynamic_id, qd_id, user_icon, nickname, sex,"
				+ " birthday, create_date, location, praise_number, comment_number, content, is_praise FROM " + table,
				null)) {
			while (c.moveToNext()) {
				DynamicBean2 bean = new DynamicBean2();
				bean.set_id(c.getString(0));
				bean.setQd_id(c.getString(1));
				bean.setIcon(c.getString(2));
				bean.setNickName(c.getString(3));
				bean.setSex(c.getInt(4));
				bean.setBirthday(c.getString(5));
				// The create_date column holds the post's release date string.
				bean.setRelease_date(c.getString(6));
				// The location column holds the city name.
				bean.setCity_name(c.getString(7));
				bean.setSupportSize(c.getInt(8));
				bean.setCommentSize(c.getInt(9));
				bean.setTxt(c.getString(10));
				bean.setIsPraise(c.getInt(11));
				list.add(bean);
			}
		}
		return list;
	}

	/** Replaces the cached list. */
	public void saveAll(List<DynamicBean2> beans) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Wiping first makes posts missing from the new list disappear from the cache.
		db.delete(table, null, null);
		for (DynamicBean2 bean : beans) {
			ContentValues v = new ContentValues();
			v.put("dynamic_id", bean.get_id());
			v.put("qd_id", bean.getQd_id());
			v.put("user_icon", bean.getIcon());
			v.put("nickname", bean.getNickName());
			v.put("sex", bean.getSex());
			v.put("birthday", bean.getBirthday());
			// The release date goes into create_date, mirroring the mapping in getAll.
			v.put("create_date", bean.getRelease_date());
			v.put("location", bean.getCity_name());
			v.put("praise_number", bean.getSupportSize());
			v.put("comment_number", bean.getCommentSize());
			v.put("content", bean.getTxt());
			v.put("is_praise", bean.getIsPraise());
			// Writes one row per bean, in list order.
			db.replace(table, null, v);
		}
	}
}
