/*
 * Reads one game's tags from tita_tag. The result is an empty list when the helper is null or the
 * game has no rows.
 */
package com.valvavia.tita.android.db;

import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.Tag;

import java.util.ArrayList;
import java.util.List;

/** The tag dictionary (tita_tag) of the user database. */
public class TagDao {

	private final DbOpenHelper helper;

	public TagDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	/** The tags of a game. */
	public List<Tag> queryByType(int gameId) {
		List<Tag> tags = new ArrayList<Tag>();
		if (helper == null) {
			return tags;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT id, val, tcode, tname FROM tita_tag WHERE gid = ?", new String[] { String.valueOf(gameId) })) {
			while (c.moveToNext()) {
				// The first three columns go to the constructor in query order, and tname is set
				// afterwards.
				Tag tag = new Tag(c.getString(0), c.getString(1), c.getString(2));
				tag.setTname(c.getString(3));
				tags.add(tag);
			}
		}
		return tags;
	}
}
