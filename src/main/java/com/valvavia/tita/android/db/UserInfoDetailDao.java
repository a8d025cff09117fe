/*
 * Stores and loads users' details in user_info, one row per qd id. saveUserDetail writes every
 * field with replace, so a repeat save overwrites the row when qd_id is a unique key. The photo
 * list is flattened to a comma-joined string on save and split back on load. updateUserDetail and
 * put both just call saveUserDetail.
 */
package com.valvavia.tita.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.UserInfoDetailBean;

import java.util.ArrayList;
import java.util.Arrays;

/** Users' details by qd id in the user_info table of the user database. */
public class UserInfoDetailDao {

	private final DbOpenHelper helper;

	public UserInfoDetailDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public UserInfoDetailBean getUserDetail(String qdId) {
		// A null helper or id gives null, the same answer as an unknown user.
		if (helper == null || qdId == null) {
			return null;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT version, signMsg, userTag, birthday, sex,"
				+ " user_icon, user_id, msgAccount, nickname, photo_list FROM user_info WHERE qd_id = ?",
				new String[] { qdId })) {
			// No row for this qd id returns null.
			if (!c.moveToFirst()) {
				return null;
			}
			UserInfoDetailBean bean = new UserInfoDetailBean();
			bean.setQdId(qdId);
			bean.setVersion(c.getInt(0));
			bean.setSignMsg(c.getString(1));
			bean.setUserTag(c.getString(2));
			bean.setBirthday(c.getString(3));
			bean.setSex(c.getString(4));
			bean.setUserIconUrl(c.getString(5));
			bean.setUid(c.getString(6));
			bean.setHxName(c.getString(7));
			bean.setNickName(c.getString(8));
			String photos = c.getString(9);
			// A null or empty column gives an empty list, and "a,b" gives ["a", "b"]. The split is
			// copied into an ArrayList because Arrays.asList is fixed-size.
			bean.setPhotoList(TextUtils.isEmpty(photos) ? new ArrayList<String>()
					: new ArrayList<String>(Arrays.asList(photos.split(","))));
			return bean;
		}
	}

	public void saveUserDetail(UserInfoDetailBean bean) {
		if (helper == null || bean.getQdId() == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("qd_id", bean.getQdId());
		v.put("version", bean.getVersion());
		v.put("signMsg", bean.getSignMsg());
		v.put("userTag", bean.getUserTag());
		v.put("birthday", bean.getBirthday());
		v.put("sex", bean.getSex());
		v.put("user_icon", bean.getUserIconUrl());
		v.put("user_id", bean.getUid());
		v.put("msgAccount", bean.getHxName());
		v.put("nickname", bean.getNickName());
		// A null list is stored as "", which reads back as an empty list rather than null.
		v.put("photo_list", bean.getPhotoList() == null ? "" : TextUtils.join(",", bean.getPhotoList()));
		helper.getWritableDatabase().replace("user_info", null, v);
	}

	/**
	 * Same as saveUserDetail: a full replace of the row.
	 */
	public void updateUserDetail(UserInfoDetailBean bean) {
		saveUserDetail(bean);
	}

	public void put(UserInfoDetailBean bean) {
		saveUserDetail(bean);
	}
}
