/*
 * Stores the images of DynamicBean entries as one row per image, each linked to its entry by
 * dynamic id. saveDynamicList rebuilds the table from a list of beans, getDynamicImages returns
 * the images of one id, and deleteData empties the table. As in DynamicDao, each instance works on
 * its own tableName.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.DynamicBean;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageDao {

	/**
	 * Static and shared like DynamicDao.TABLE_NAME, so the last constructor call sets its value;
	 * each instance uses its own tableName.
	 */
	public static String TABLE_NAME;

	private final String tableName;

	public static final String COLUMN_NAME_DYNAMIC_IMAGE = "dynamic_image";

	public static final String COLUMN_NAME_DYNAMIC_ID = "dynamic_id";

	public static final String COLUMN_NAME_ID = "_id";

	private DbOpenHelper dbHelper;

	public DynamicImageDao(Context context, String tableName) {
		TABLE_NAME = tableName;
		this.tableName = tableName;
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存动态图片数据
	 */
	public void saveDynamicList(List<DynamicBean> dynamicList) {
		if (dynamicList == null || dynamicList.size() == 0) {
			return;
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (tableName != null && db != null && db.isOpen()) {
			try {
				// The table is cleared first, then each resource becomes its own row, and null
				// beans or beans without resources are skipped. For example, beans holding 3 and 0
				// resources produce 3 rows, all tagged with the first bean's news id.
				db.delete(tableName, null, null);
				for (DynamicBean dynamicBean : dynamicList) {
					if (dynamicBean == null || dynamicBean.getResources() == null) {
						continue;
					}
					for (int i = 0; i < dynamicBean.getResources().size(); i++) {
						ContentValues values = new ContentValues();
						values.put(COLUMN_NAME_DYNAMIC_ID, dynamicBean.getNewsId());
						values.put(COLUMN_NAME_DYNAMIC_IMAGE, dynamicBean.getResources().get(i));
						db.insert(tableName, null, values);
					}
				}
			} catch (Exception e) {
				// A failure is only printed, which can leave the table cleared or partly filled.
				e.printStackTrace();
			}
		}
	}

	private boolean isDynamicExist(String dynamicImage) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db != null && db.isOpen() && !TextUtils.isEmpty(dynamicImage)) {
			Cursor cursor = null;
			try {
				cursor = db.query(tableName, null, COLUMN_NAME_DYNAMIC_IMAGE + " =?", new String[] { dynamicImage }, null, null, null);
				if (cursor.moveToNext()) {
					return true;
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * Returns the non-empty image values of every row whose dynamic id equals dynamicId. An empty
	 * id, a closed database or a query failure gives an empty or partly filled list instead of an
	 * error.
	 */
	public List<String> getDynamicImages(String dynamicId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<String> dynamicList = new ArrayList<String>();
		if (db != null && db.isOpen() && !TextUtils.isEmpty(dynamicId)) {
			Cursor cursor = null;
			try {
				cursor = db.query(tableName, null, COLUMN_NAME_DYNAMIC_ID + " =?", new String[] { dynamicId }, null, null, null);
				while (cursor.moveToNext()) {
					String imagePath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DYNAMIC_IMAGE));
					if (!TextUtils.isEmpty(imagePath)) {
						dynamicList.add(imagePath);
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return dynamicList;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteData() {
		// Empties this instance's table and ignores any failure.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			try {
				db.delete(tableName, null, null);
			} catch (Exception e) {
			}
		}
	}
}
