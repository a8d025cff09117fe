/*
 * Mirrors the friend list into the tita_contacts SQLite table and reads it back. saveAllUsers
 * clears the table and writes the whole list. saveUser downloads one user's icon through
 * ImageDownLoader and writes that user's row from the download listener. getAllUsers rebuilds
 * beans keyed by the stid column, and getUserIconPathById picks the icon to show for a chat id.
 * Every method works on the database from the DbOpenHelper instance taken in the constructor, and
 * does nothing when that database is not open.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.help.ImageDownLoader;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表操作类
 */
public class ContactsDao {

	public static final String TABLE_NAME = "tita_contacts";

	public static final String COLUMN_NAME_STID = "contact_stid";
	public static final String COLUMN_NAME_HXID = "contact_hxid";
	public static final String COLUMN_NAME_SHORT_ID = "contact_short_id";
	public static final String COLUMN_NAME_TYPE = "contact_type";
	public static final String COLUMN_NAME_NICKNAME = "contact_nickname";
	public static final String COLUMN_NAME_USERICON_PATH = "contact_icon_path";
	public static final String COLUMN_NAME_USERICON_URL = "contact_icon_url";
	public static final String COLUMN_NAME_SEX = "contact_sex";
	public static final String COLUMN_NAME_BIRTHDAY = "contact_birthday";
	public static final String COLUMN_NAME_DISTANCE = "contact_distance";
	public static final String COLUMN_NAME_EMOTION = "contact_emotion";
	public static final String COLUMN_NAME_CONTENT = "contact_content";
	public static final String COLUMN_NAME_LOGIN_DATE = "contact_logindatetext";

	public static final String COLUMN_NAME_USER_GAMELIST = "contact_gamelsit";

	public static final String COLUMN_NAME_DATA_CHAR1 = "contact_datachar1";
	public static final String COLUMN_NAME_DATA_CHAR2 = "contact_datachar2";
	public static final String COLUMN_NAME_DATA_CHAR3 = "contact_datachar3";

	public static final String COLUMN_NAME_DATA_INTEGER1 = "contact_dataInteger1";
	public static final String COLUMN_NAME_DATA_INTEGER2 = "contact_dataInteger2";
	public static final String COLUMN_NAME_DATA_INTEGER3 = "contact_dataInteger3";

	private DbOpenHelper dbHelper;

	/**
	 * Used only by saveUser, to fetch the icon before that user's row is written.
	 */
	private ImageDownLoader loader;

	public ContactsDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
		loader = new ImageDownLoader(context);
	}

	/**
	 * 保存好友list
	 *
	 * @param contactList
	 */
	public void saveAllUsers(List<UserInfoDetailBean> contactList) {
		// Clearing first leaves the table holding only the users in contactList, and an empty list
		// leaves it empty. A null list throws only after the delete has already run.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
			for (UserInfoDetailBean user : contactList) {
				ContentValues values = new ContentValues();
				// The stid column takes getUid, and getAllUsers later uses that column as the map
				// key.
				values.put(COLUMN_NAME_STID, user.getUid());
				values.put(COLUMN_NAME_HXID, user.getHxName());
				values.put(COLUMN_NAME_SHORT_ID, user.getUserId());
				// Both save methods always write the type column as 0.
				values.put(COLUMN_NAME_TYPE, 0);
				values.put(COLUMN_NAME_NICKNAME, user.getNickName());
				// A user with no photo or no game entry leaves those columns unset. The
				// first photo fills both the icon path and the icon URL, and no image is
				// downloaded here.
				if (user.getPhotoList() != null && !user.getPhotoList().isEmpty()) {
					values.put(COLUMN_NAME_USERICON_PATH, user.getPhotoList().get(0));
					values.put(COLUMN_NAME_USERICON_URL, user.getPhotoList().get(0));
				}
				values.put(COLUMN_NAME_SEX, user.getSex());
				values.put(COLUMN_NAME_BIRTHDAY, user.getBirthday());
				if (user.getUserGameList() != null && !user.getUserGameList().isEmpty()) {
					// Only the first game entry is stored, and the rest of the list is dropped.
					values.put(COLUMN_NAME_USER_GAMELIST, user.getUserGameList().get(0));
				}
				values.put(COLUMN_NAME_DISTANCE, user.getDistanceText());
				values.put(COLUMN_NAME_EMOTION, user.getEmotionStatus());
				values.put(COLUMN_NAME_CONTENT, user.getSignMsg());
				values.put(COLUMN_NAME_LOGIN_DATE, user.getLoginDateText());
				db.replace(TABLE_NAME, null, values);
			}
		}
	}

	/**
	 * 保存一个好友
	 */
	public void saveUser(UserInfoDetailBean user) {
		// The row is written inside the listener, so nothing reaches the table until
		// ImageDownLoader calls onImageLoader. The icon path comes from the listener, while the
		// URL column keeps the user's own icon URL. No game list column is written on this path.
		loader.downloadImage(user.getUserIconUrl(), new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(String iconPath, String iconUrl) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db.isOpen()) {
					ContentValues values = new ContentValues();
					values.put(COLUMN_NAME_STID, user.getUid());
					values.put(COLUMN_NAME_HXID, user.getHxName());
					values.put(COLUMN_NAME_SHORT_ID, user.getUserId());
					values.put(COLUMN_NAME_TYPE, 0);
					values.put(COLUMN_NAME_NICKNAME, user.getNickName());
					values.put(COLUMN_NAME_USERICON_PATH, iconPath);
					values.put(COLUMN_NAME_USERICON_URL, user.getUserIconUrl());
					values.put(COLUMN_NAME_SEX, user.getSex());
					values.put(COLUMN_NAME_BIRTHDAY, user.getBirthday());
					values.put(COLUMN_NAME_DISTANCE, user.getDistanceText());
					values.put(COLUMN_NAME_EMOTION, user.getEmotionStatus());
					values.put(COLUMN_NAME_CONTENT, user.getSignMsg());
					values.put(COLUMN_NAME_LOGIN_DATE, user.getLoginDateText());
					db.replace(TABLE_NAME, null, values);
				}
			}
		});
	}

	/**
	 * 获取好友list
	 */
	public Map<String, UserInfoDetailBean> getAllUsers() {
		// Builds one bean per row keyed by the stid column, so rows sharing an stid keep only the
		// last one read. The game list column is not read back.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, UserInfoDetailBean> users = new HashMap<String, UserInfoDetailBean>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_STID));
				String hxName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HXID));
				String shortId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SHORT_ID));
				String nickName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICKNAME));
				String iconPath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERICON_PATH));
				String iconUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERICON_URL));
				String sex = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SEX));
				String birthday = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_BIRTHDAY));

				String distance = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DISTANCE));
				String emotion = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_EMOTION));
				String content = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CONTENT));
				String loginDate = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_LOGIN_DATE));

				UserInfoDetailBean user = new UserInfoDetailBean();
				user.setUid(uid);
				user.setUserId(shortId);
				user.setHxName(hxName);
				user.setNickName(nickName);
				user.setUserId(shortId);
				user.setUserIconPath(iconPath);
				user.setUserIconUrl(iconUrl);
				user.setSex(sex);
				user.setBirthday(birthday);
				user.setDistanceText(distance);
				// Integer.valueOf parses the stored emotion text, so a null or non-numeric value
				// throws NumberFormatException out of this method.
				user.setEmotionStatus(Integer.valueOf(emotion));
				user.setSignMsg(content);
				user.setLoginDateText(loginDate);
				users.put(uid, user);
			}
			cursor.close();
		}

		return users;
	}
	
	
	/**
	 * Returns the icon for the first row whose hx id column equals hxId, or an empty string when
	 * the database is closed or no row matches. For example, a row with no local path but URL "u"
	 * yields "u". When both columns are empty, the URL value is returned as it is, which may be
	 * null.
	 */
	public String getUserIconPathById(String hxId){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String iconPath = "";
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select * from "+TABLE_NAME+" where "+COLUMN_NAME_HXID+" = ?", new String[] { hxId });
			if(cursor.moveToNext()){
				String iPath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERICON_PATH));
				String iUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERICON_URL));
				// 优先使用本地路径，没有则用网络地址
				if(!TextUtils.isEmpty(iPath)){
					iconPath = iPath;
				}else{
					iconPath = iUrl;
				}
			}
			if(cursor != null){
				cursor.close();
			}
		}
		
		return iconPath;
	}

}
