/*
 * Rewrites the chat contact table uers from the given list, storing each user's username and nick.
 * All rows are deleted first, so contacts missing from the list are gone afterwards, and an empty
 * list leaves the table empty.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

/** The chat contacts of the user database (table uers). */
public class UserDao {

	private final DbOpenHelper helper;

	public UserDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/** Replaces the saved contacts by these. */
	public void saveContactList(List<User> users) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deleting before inserting is what makes the save a replacement rather than a merge.
		db.delete("uers", null, null);
		for (User user : users) {
			ContentValues values = new ContentValues();
			values.put("username", user.getUsername());
			values.put("nick", user.getNick());
			db.replace("uers", null, values);
		}
	}
}
