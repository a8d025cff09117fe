/*
 * Caches which contact belongs to which group in a SQLite table reached through the shared
 * DbOpenHelper instance. saveAllUsers empties the table and writes the given list, and
 * getAllGroupRelations reads every row back into a map keyed by group id. Both methods do nothing
 * when the database is not open.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.GroupRelationBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @className GroupsRelationDao
 *
 * @function 群组与联系人关系保存的DAO
 */
public class GroupsRelationDao {
	public static final String TABLE_NAME = "tita_group_relation";
	public static final String COLUMN_NAME_GROUP_ID = "group_id";
	/**
	 * This column holds the bean's contact id, not a group id.
	 */
	public static final String COLUMN_NAME_CONTACT_ID = "group_short_id";
	/**
	 * The count is written as text by appending "" and read back with getInt.
	 */
	public static final String COLUMN_NAME_GROUP_COUNT = "group_contactscount";

	private DbOpenHelper dbHelper;

	public GroupsRelationDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存所有的群绑定联系人数据 */
	public void saveAllUsers(List<GroupRelationBean> groupList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Every row is deleted before inserting, so the table then holds only the list passed
			// in. An empty list leaves it empty. A null list throws in the loop after the delete
			// has already run.
			db.delete(TABLE_NAME, null, null);
			for (GroupRelationBean user : groupList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_GROUP_ID, user.getGroupId());
				values.put(COLUMN_NAME_CONTACT_ID, user.getCotactId());
				values.put(COLUMN_NAME_GROUP_COUNT, user.getGroupNum() + "");
				db.replace(TABLE_NAME, null, values);
			}
		}
	}

	/** 获取所有的群绑定联系人列表 */
	public Map<String, GroupRelationBean> getAllGroupRelations() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, GroupRelationBean> groups = new HashMap<String, GroupRelationBean>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);

			while (cursor.moveToNext()) {
				String groupId = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_ID));
				String contactsId = cursor.getString(cursor
						.getColumnIndex(COLUMN_NAME_CONTACT_ID));
				int count = cursor.getInt(cursor
						.getColumnIndex(COLUMN_NAME_GROUP_COUNT));

				GroupRelationBean user = new GroupRelationBean();
				user.setGroupId(groupId);
				user.setGroupNum(count);
				user.setCotactId(contactsId);
				// Rows are keyed by group id, so a repeated id keeps only the last row read. For
				// example, rows (g1, c1) then (g1, c2) give one entry for g1, holding c2.
				groups.put(groupId, user);
			}
			// The cursor is closed only when the loop finishes without throwing.
			cursor.close();
		}
		return groups;
	}
}
