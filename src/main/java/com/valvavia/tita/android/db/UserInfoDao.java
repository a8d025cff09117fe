/*
 * Keeps the current user's profile as a single row: saveUser empties the table and writes the
 * bean, and getUser reads the rows back into a new UserBean. After a successful saveUser the table
 * holds exactly that one row.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.UserBean;

public class UserInfoDao {
	
	public final static String TABLE_NAME = "user_info";
	
	public final static String COLUMN_NAME_USER_ID = "user_id";
	public final static String COLUMN_NAME_DAIDAI_ID = "daidai_id";
	public final static String COLUMN_NAME_USER_ICON = "user_icon";
	public final static String COLUMN_NAME_NICKNAME = "nickname";
	public final static String COLUMN_NAME_SEX = "sex";
	public final static String COLUMN_NAME_BIRTHDAY= "birthday";
	public static final String COLUMN_NAME_IMAGE = "bg_image";
	
	private DbOpenHelper dbHelper;
	
	public UserInfoDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}
	
	public void saveUser(UserBean bean) {
		// A null bean leaves the stored profile untouched.
		if (null == bean) {
			return;
		}
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null || !db.isOpen()) {
			return;
		}

		// 先删除数据 将其表中数据置为空
		try {
			// The delete and the replace are not in one transaction. If the replace throws, the
			// exception is swallowed and the table may be left empty.
			db.delete(TABLE_NAME, null, null);
			ContentValues cv = new ContentValues();
			cv.put(COLUMN_NAME_USER_ID, bean.getUid());
			cv.put(COLUMN_NAME_DAIDAI_ID, bean.getUserId());
			cv.put(COLUMN_NAME_USER_ICON, bean.getUserIcon());
			cv.put(COLUMN_NAME_NICKNAME, bean.getNickName());
			cv.put(COLUMN_NAME_SEX, bean.getSex());
			cv.put(COLUMN_NAME_BIRTHDAY, bean.getBirthday());
			// A null image is left out of the values, so the column takes its table default
			// instead of being set.
			if (null != bean.getUserImage()) {
				cv.put(COLUMN_NAME_IMAGE, bean.getUserImage());
			}
			db.replace(TABLE_NAME, null, cv);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Always returns a non-null bean. If the table is empty or the query fails, its fields keep
	 * UserBean's defaults. If there are several rows, the last row read wins.
	 */
	public UserBean getUser(Context context) {
		UserBean bean = new UserBean();
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					bean.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USER_ID)));
					bean.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DAIDAI_ID)));
					bean.setUserIcon(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USER_ICON)));
					bean.setNickName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICKNAME)));
					bean.setSex(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SEX)));
					bean.setBirthday(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BIRTHDAY)));
					// The background image is stored and read back as a raw blob.
					byte[] bs = cursor.getBlob(cursor.getColumnIndex(COLUMN_NAME_IMAGE));
					bean.setUserImage(bs);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The close sits after the try, so it also runs when an exception was caught and printed.
		if (cursor != null) {
			cursor.close();
		}
		return bean;
	}
}
