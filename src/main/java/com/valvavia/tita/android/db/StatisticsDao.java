/*
 * Keeps visit records, one per target uid, each with a type and a visit count. saveStatistics
 * looks up the row for one target and either increments its count or inserts the bean.
 * saveAllStatistics replaces the whole table with a list, deleteData empties it, and
 * getAllStatistics reads every row back. Each public method returns quietly when the database is
 * null or closed. Exceptions thrown inside its try blocks are swallowed or printed rather than
 * rethrown.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @className StatisticsDao
 *
 * @function 访问记录表
 */
public class StatisticsDao {
	
	public static final String TABLE_NAME = "tita_statistics";
	
	public static final String COLUMN_NAME_ID = "_id";
	public static final String COLUMN_NAME_UID = "uid";
	public static final String COLUMN_NAME_DATE = "date";
	public static final String COLUMN_NAME_VISIT_COUNT = "visit_count";
	public static final String COLUMN_NAME_TOUID = "to_uid";
	public static final String COLUMN_NAME_TYPE = "type";
	
	private DbOpenHelper dbHelper;
	
	public StatisticsDao(Context context) {
		this.dbHelper = DbOpenHelper.getInstance(context);
	}
	
	/** 保存一批访问的记录  */
	public void saveAllStatistics(List<StatisticsBean> statisticsList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (null == db) {
			return;
		}
		try{
			if (db.isOpen()) {
				// The table is cleared first, so it mirrors the list. A null list throws inside
				// the try after the delete, and the exception is swallowed, leaving the table
				// empty.
				db.delete(TABLE_NAME, null, null);
				for (StatisticsBean bean : statisticsList) {
					ContentValues cv = new ContentValues();
					cv.put(COLUMN_NAME_TOUID, bean.getToUid());
					cv.put(COLUMN_NAME_TYPE, bean.getType());
					cv.put(COLUMN_NAME_VISIT_COUNT, bean.getCount());
					// Only to_uid, type and visit_count are written; the uid and date columns get
					// no value here.
					db.replace(TABLE_NAME, null, cv);
				}
			}
		}catch(Exception e) {
			
		}
	}
	
	/** 删除访问记录表中的所有数据  */
	public void deleteData() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (null == db) {
			return;
		}
		
		if (!db.isOpen()) {
			return ;
		}
		
		try{
			db.delete(TABLE_NAME, null, null);
		}catch(Exception e) {
			
		}
	}
	
	/** 获取所有的历史记录列表 */
	public List<StatisticsBean> getAllStatistics() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<StatisticsBean> statisticsList = new ArrayList<StatisticsBean>();
		if (null == db) {
			return statisticsList;
		}
		
		if (!db.isOpen()) {
			return statisticsList;
		}
		
		Cursor cursor = null;
		try{
			cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				StatisticsBean statistics = new StatisticsBean();
				statistics.setToUid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TOUID)));
				statistics.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_TYPE)));
				int result = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_VISIT_COUNT));
				
				// The stored count is reduced to a flag: any positive count becomes 1, and zero or
				// below becomes 0. For example, visit_count 5 yields a bean with count 1.
				statistics.setCount(result > 0 ? 1 : 0);
				statisticsList.add(statistics);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return statisticsList;
	}
	
	/** 保存一条查看的信息到历史记录中 */
	public void saveStatistics(StatisticsBean bean) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String toUid = bean.getToUid();
		if (null == db) {
			return;
		}
		if (!db.isOpen()) {
			return;
		}
		// A null target uid ends the call before the query, because it is the only selection
		// argument.
		if (null == toUid) {
			return ;
		}
		Cursor cursor = null;
		try{
			// cursor 查询
			cursor = db.query(TABLE_NAME, null, COLUMN_NAME_TOUID + " =?", new String[]{toUid}, null, null, null);
			// Only the first matching row is inspected. A stored count of 2 is written back as 3
			// to every row with that to_uid.
			if (cursor.moveToNext()) {
				int visitCount = cursor.getInt(cursor.getColumnIndex(StatisticsDao.COLUMN_NAME_VISIT_COUNT));
				updateVisitCount(db ,toUid, visitCount + 1);
			}else{
				// A target not seen before is inserted with the bean's own count, not a fixed 1.
				insertStatistics(db, bean);
			}
			
		}catch(Exception e) {
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/** 更新UID的查看次数 */
	private void updateVisitCount(SQLiteDatabase db ,String toUid ,int visitCount) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME_VISIT_COUNT, visitCount);
		db.update(TABLE_NAME, cv, COLUMN_NAME_TOUID + " = ?", new String[]{toUid});
	}
	
	/** 插入一条访问记录 */
	private void insertStatistics(SQLiteDatabase db ,StatisticsBean bean) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME_TOUID, bean.getToUid());
		cv.put(COLUMN_NAME_TYPE, bean.getType());
		cv.put(COLUMN_NAME_VISIT_COUNT, bean.getCount());
		db.replace(TABLE_NAME, null, cv);
	}
	
}
