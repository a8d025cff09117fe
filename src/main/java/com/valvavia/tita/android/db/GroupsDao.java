/*
 * Mirrors the user's groups into the tita_groups SQLite table and reads them back. saveGroups
 * clears the table and writes a row per GroupBean. saveGroup first downloads one group's icon
 * through ImageDownLoader and writes that group's row from the download listener. getAllGroups
 * rebuilds beans keyed by the group_id column. Each method works on the database from the shared
 * DbOpenHelper and skips its work when that database is not open.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.help.ImageDownLoader;
import com.valvavia.tita.android.modle.GroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群表操作类
 */
public class GroupsDao {

	public static final String TABLE_NAME = "tita_groups";

	public static final String COLUMN_NAME_STID = "group_id";
	public static final String COLUMN_NAME_SHORT_ID = "group_short_id";
	public static final String COLUMN_NAME_TYPE = "group_type";
	public static final String COLUMN_NAME_NICKNAME = "group_name";
	public static final String COLUMN_NAME_GROUP_ICON_PATH = "group_icon_path";
	public static final String COLUMN_NAME_GROUP_ICON_URL = "group_game_icon_url";
	public static final String COLUMN_NAME_GROUP_ICON_THUMBNAIL_PATH = "group_icon_thumbnail_path";
	public static final String COLUMN_NAME_GROUP_ICON_THUMBNAIL_URL = "group_icon_thumbnail_url";
	public static final String COLUMN_NAME_GROUP_MAXCOUNT = "group_contacts_maxcount";

	public static final String COLUMN_NAME_GROUP_GAME_ID = "group_game_id";
	public static final String COLUMN_NAME_GROUP_GAME_NAME = "group_game_name";
	public static final String COLUMN_NAME_GROUP_MASTER = "group_master";
	public static final String COLUMN_NAME_MSG_RECV = "group_action_msgrecv";
	public static final String COLUMN_NAME_CONTENT = "group_content";
	public static final String COLUMN_NAME_GAME_TYPE = "group_game_type";

	public static final String COLUMN_NAME_DATA_CHAR1 = "contact_datachar1";
	public static final String COLUMN_NAME_DATA_CHAR2 = "contact_datachar2";
	public static final String COLUMN_NAME_DATA_CHAR3 = "contact_datachar3";

	public static final String COLUMN_NAME_DATA_INTEGER1 = "contact_dataInteger1";
	public static final String COLUMN_NAME_DATA_INTEGER2 = "contact_dataInteger2";
	public static final String COLUMN_NAME_DATA_INTEGER3 = "contact_dataInteger3";

	/**
	 * Used only by saveGroup, to fetch the icon file before the row is written.
	 */
	private ImageDownLoader loader;

	private DbOpenHelper dbHelper;

	public GroupsDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
		loader = new ImageDownLoader(context);
	}

	/**
	 * 保存群列表
	 *
	 * @param groupList
	 */
	public void saveGroups(List<GroupBean> groupList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Clearing first leaves the table holding only groupList, and an empty list empties
			// it. A null list throws only after the delete has run.
			db.delete(TABLE_NAME, null, null);
			for (GroupBean group : groupList) {

				ContentValues values = new ContentValues();
				// Here the group_id column takes getUid and the name column takes getNickName, and
				// no icon path is written.
				values.put(COLUMN_NAME_STID, group.getUid());
				values.put(COLUMN_NAME_SHORT_ID, group.getGroupNum());
				// Whatever getType returns is stored as text through string concatenation.
				values.put(COLUMN_NAME_TYPE, group.getType() + "");
				values.put(COLUMN_NAME_NICKNAME, group.getNickName());
				values.put(COLUMN_NAME_GROUP_ICON_URL, group.getGroupIcon());
				values.put(COLUMN_NAME_CONTENT, group.getRemarks());

				db.replace(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * 保存群
	 */
	public void saveGroup(GroupBean group) {
		// The row is written only when the listener runs. Unlike saveGroups, it takes the id from
		// getGroupId and the name from getGroupName, and it stores the downloaded file path next
		// to the icon URL.
		loader.downloadImage(group.getGroupIcon(), new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(String iconPath, String iconUrl) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db.isOpen()) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_STID, group.getGroupId());
					values.put(COLUMN_NAME_SHORT_ID, group.getGroupNum());
					values.put(COLUMN_NAME_TYPE, group.getType() + "");
					values.put(COLUMN_NAME_NICKNAME, group.getGroupName());
					values.put(COLUMN_NAME_GROUP_ICON_URL, group.getGroupIcon());
					values.put(COLUMN_NAME_GROUP_ICON_PATH, iconPath);
					values.put(COLUMN_NAME_CONTENT, group.getRemarks());
					db.replace(TABLE_NAME, null, values);
				}
			}
		});

	}

	/**
	 * 获取群列表
	 */
	public Map<String, GroupBean> getAllGroups() {
		// Groups are keyed by the group_id column, so rows sharing an id keep only the last one
		// read. The type, icon path and thumbnail columns are not copied into the beans.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, GroupBean> groups = new HashMap<String, GroupBean>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);

			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STID));
				String shortId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SHORT_ID));
				cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TYPE));
				String nickName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICKNAME));
				String iconUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_GROUP_ICON_URL));
				String content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
				GroupBean group = new GroupBean();

				group.setUid(uid);
				group.setGroupNum(shortId);
				group.setGroupName(nickName);
				group.setGroupIcon(iconUrl);
				group.setRemarks(content);

				groups.put(uid, group);
			}
			cursor.close();
		}

		return groups;
	}

}
