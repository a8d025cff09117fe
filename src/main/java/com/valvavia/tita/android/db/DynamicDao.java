/*
 * saveDynamicList swaps the table's rows for the given list, getAllDynamic turns every row back
 * into a DynamicBean, and deleteData empties the table. Database failures never reach the caller:
 * the save and delete methods drop them silently, and the read prints the stack trace and returns
 * whatever it has built so far.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.DynamicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches a list of dynamic entries in the table given to the constructor. Subclasses choose the table
 * through the constructor.
 */
public class DynamicDao {

	/**
	 * Static, so it is shared by every DynamicDao and subclass. It holds the table of the last
	 * constructor call; each instance reads, writes and deletes its own table.
	 */
	public static String TABLE_NAME;
	
	public static final String COLUMN_NAME_DYNAMIC_ID = "dynamic_id";
	
	public static final String COLUMN_NAME_USER_ID = "user_id";

	public static final String COLUMN_NAME_USER_ICON = "user_icon";

	public static final String COLUMN_NAME_NICKNAME = "nickname";

	public static final String COLUMN_NAME_SEX = "sex";

	public static final String COLUMN_NAME_BIRTHDAY = "birthday";

	public static final String COLUMN_NAME_DYNAMIC_DATE = "create_date";

	public static final String COLUMN_NAME_LOCATION = "location";

	public static final String COLUMN_NAME_PRAISE_NUMBER = "praise_number";

	public static final String COLUMN_NAME_COMMENT_NUMBER = "comment_number";

	public static final String COLUMN_NAME_CONTENT = "content";

	public static final String COLUMN_NAME_IS_PRAISE = "is_praise";


	private DbOpenHelper dbHelper;

	/**
	 * This is the table this instance works on, and saveDynamicList does nothing when it is null.
	 */
	private String tableName;

	public DynamicDao(Context context, String tableName) {
		TABLE_NAME = tableName;
		this.tableName = tableName;
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存动态数据
	 */
	public void saveDynamicList(List<DynamicBean> dynamicList) {
		// A null or empty list returns before the delete, so the previously cached rows are kept
		// rather than cleared.
		if (dynamicList == null || dynamicList.size() == 0) {
			return;
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (tableName != null && db != null && db.isOpen()) {
			try {
				// The delete and the replaces run without a transaction, and any exception is
				// dropped. A failure part way leaves the table empty or holding only the entries
				// written before it.
				db.delete(tableName, null, null);
				for (DynamicBean dynamicBean : dynamicList) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_DYNAMIC_ID, dynamicBean.getNewsId());
					values.put(COLUMN_NAME_USER_ID, dynamicBean.getUid());
					values.put(COLUMN_NAME_USER_ICON, dynamicBean.getUserIcon());
					values.put(COLUMN_NAME_NICKNAME, dynamicBean.getNickName());
					values.put(COLUMN_NAME_SEX, dynamicBean.getSex());
					values.put(COLUMN_NAME_BIRTHDAY, dynamicBean.getBirthday());
					values.put(COLUMN_NAME_DYNAMIC_DATE, dynamicBean.getLastCreateDate());
					values.put(COLUMN_NAME_LOCATION, dynamicBean.getLocation());
					values.put(COLUMN_NAME_PRAISE_NUMBER, dynamicBean.getPraiseNum());
					values.put(COLUMN_NAME_COMMENT_NUMBER, dynamicBean.getCommentNum());
					values.put(COLUMN_NAME_CONTENT, dynamicBean.getContent());
					// The praise flag is stored as the text "1" or "0", and getAllDynamic maps
					// only "1" back to true.
					values.put(COLUMN_NAME_IS_PRAISE, dynamicBean.isPraise() ? "1" : "0");
					db.replace(tableName, null, values);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取DynamicBean
	 */
	public List<DynamicBean> getAllDynamic() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<DynamicBean> dynamicBeans = new ArrayList<DynamicBean>();
		if (db != null && db.isOpen()) {
			Cursor cursor = null;
			try {
				// Rows come back in whatever order SQLite returns them, since no ORDER BY is
				// given.
				cursor = db.rawQuery("select * from " + tableName, null);
				while (cursor.moveToNext()) {
					String isPraise;
					DynamicBean dynamicBean = new DynamicBean();
					dynamicBean.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USER_ID)));
					dynamicBean.setNewsId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DYNAMIC_ID)));
					dynamicBean.setUserIcon(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USER_ICON)));
					dynamicBean.setNickName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICKNAME)));
					dynamicBean.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SEX)));
					dynamicBean.setBirthday(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BIRTHDAY)));
					dynamicBean.setLastCreateDate(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DYNAMIC_DATE)));
					dynamicBean.setLocation(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_LOCATION)));
					dynamicBean.setPraiseNum(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_PRAISE_NUMBER)));
					dynamicBean.setCommentNum(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_COMMENT_NUMBER)));
					dynamicBean.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT)));
					isPraise = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IS_PRAISE));
					dynamicBean.setPraise("1".equals(isPraise) ? true : false);
					dynamicBeans.add(dynamicBean);
				}
			} catch (Exception e) {
				// On a failure the list built so far is still returned, and the finally block
				// closes the cursor either way.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return dynamicBeans;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteData() {
		// Empties only this instance's table, for example dynamic_friends for a FriendsDynamicDao,
		// and ignores any failure.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			try {
				db.delete(tableName, null, null);
			} catch (Exception e) {
			}
		}
	}
}
