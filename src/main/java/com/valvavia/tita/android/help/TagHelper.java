package com.valvavia.tita.android.help;

import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.db.DbOpenHelper;
import com.valvavia.tita.android.modle.Tag;

/** Finds team tags in the tag dictionary (the tita_tag table of the user database). */
public class TagHelper {

	private static final TagHelper INSTANCE = new TagHelper();

	private Context context;

	public static TagHelper getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The tag of that id for the game, or null. */
	public Tag findTag(String id, int gameId, Context context) {
		DbOpenHelper helper = DbOpenHelper.getInstance(context != null ? context : this.context);
		if (helper == null || id == null) {
			return null;
		}
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT id, val, tcode, tname FROM tita_tag WHERE id = ? AND gid = ?",
				new String[] { id, String.valueOf(gameId) })) {
			if (!c.moveToFirst()) {
				return null;
			}
			Tag tag = new Tag(c.getString(0), c.getString(1), c.getString(2));
			tag.setTname(c.getString(3));
			return tag;
		}
	}
}
