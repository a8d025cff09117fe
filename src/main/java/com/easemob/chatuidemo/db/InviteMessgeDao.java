/*
 * Stores InviteMessage rows in the table new_friends_msgs through DbOpenHelper and reads them back
 * by type. The type codes 1 to 4 split the table into group applications, team invitations,
 * recommendations and the comment notice, and each getter wraps getMessagesList for one type.
 * Deletes match the sender's user name, the group id or the chat name across all types. Every
 * method returns early, or returns an empty list, when the helper is null.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatuidemo.domain.InviteMessage;
import com.valvavia.tita.android.modle.GroupNoticeMessage;

import java.util.ArrayList;
import java.util.List;

/** Invitations and recommendations kept in the table new_friends_msgs of the user database. */
public class InviteMessgeDao {

	/**
	 * These values are stored in the "type" column and decide which getter returns a row.
	 */
	public static final int TYPE_TEAM = 2;
	public static final int TYPE_GROUP = 1;
	public static final int TYPE_RECOMMEND = 3;
	public static final int TYPE_COMMENT = 4;

	private static final String TABLE = "new_friends_msgs";

	private final DbOpenHelper helper;

	public InviteMessgeDao(Context context) {
		helper = DbOpenHelper.getInstance(context);
	}

	public void saveMessage(InviteMessage message) {
		if (helper == null) {
			return;
		}
		ContentValues values = new ContentValues();
		// The "username" column holds getFrom, which is the key deleteMessage matches.
		values.put("username", message.getFrom());
		values.put("nickname", message.getNickName());
		values.put("hxname", message.getHxName());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("reason", message.getReason());
		values.put("status", message.getStatus());
		values.put("isInviteFromMe", message.getIsInviteFromMe());
		values.put("type", message.getType());
		values.put("icon", message.getIcon());
		// The time is stored as the decimal text of the long and read back with getLong.
		values.put("time", String.valueOf(message.getTime()));
		// insert returns the new row id, or -1 on failure. The id is narrowed to int and set on
		// the caller's message, so that object knows its row.
		message.setId((int) helper.getWritableDatabase().insert(TABLE, null, values));
	}

	public List<InviteMessage> getMessagesList(int type) {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		if (helper == null) {
			return list;
		}
		// try-with-resources closes the cursor even if reading throws. ORDER BY id DESC puts the
		// newest inserts first. The column indexes below follow the SELECT order, so adding a
		// column means changing both.
		try (Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT id, username, nickname, hxname, groupid, groupname, reason, status, isInviteFromMe, type, icon,"
						+ " time FROM " + TABLE + " WHERE type = ? ORDER BY id DESC",
				new String[] { String.valueOf(type) })) {
			while (c.moveToNext()) {
				InviteMessage m = new InviteMessage();
				m.setId(c.getInt(0));
				m.setFrom(c.getString(1));
				m.setNickName(c.getString(2));
				m.setHxName(c.getString(3));
				m.setGroupId(c.getString(4));
				m.setGroupName(c.getString(5));
				m.setReason(c.getString(6));
				m.setStatus(c.getInt(7));
				m.setIsInviteFromMe(c.getInt(8));
				m.setType(c.getInt(9));
				m.setIcon(c.getString(10));
				m.setTime(c.getLong(11));
				list.add(m);
			}
		}
		return list;
	}

	/** The team invitations, gathered for the message list's team entry. */
	public GroupNoticeMessage getInviteTeamList() {
		GroupNoticeMessage notice = new GroupNoticeMessage();
		notice.setMsgs(getMessagesList(TYPE_TEAM));
		return notice;
	}

	/** The friend recommendations, gathered for the message list's recommendation entry. */
	public GroupNoticeMessage getRecommendList() {
		GroupNoticeMessage notice = new GroupNoticeMessage();
		notice.setMsgs(getMessagesList(TYPE_RECOMMEND));
		return notice;
	}

	/** The comment notice (its isInviteFromMe holds the unread count), or null. */
	public InviteMessage getCommentMessage() {
		List<InviteMessage> list = getMessagesList(TYPE_COMMENT);
		// Because rows come newest first, the most recently inserted comment row is returned when
		// several exist.
		return list.isEmpty() ? null : list.get(0);
	}

	public void updateCommentNo(ContentValues values) {
		if (helper != null) {
			// Every type-4 row is updated with the given values; rows of other types are
			// untouched.
			helper.getWritableDatabase().update(TABLE, values, "type = ?", new String[] { String.valueOf(TYPE_COMMENT) });
		}
	}

	/** The group applications the user has sent. */
	public List<InviteMessage> getApplyGroupMessagesList() {
		return getMessagesList(TYPE_GROUP);
	}

	/** Deletes the messages from that user (chat name). */
	public void deleteMessage(String from) {
		if (helper != null) {
			// This matches rows of all types sent by that user, not just one kind.
			helper.getWritableDatabase().delete(TABLE, "username = ?", new String[] { from });
		}
	}

	public void deleteMessageByGroupId(String groupId) {
		if (helper != null) {
			helper.getWritableDatabase().delete(TABLE, "groupid = ?", new String[] { groupId });
		}
	}

	public void deleteMessageByHxId(String hxName) {
		if (helper != null) {
			helper.getWritableDatabase().delete(TABLE, "hxname = ?", new String[] { hxName });
		}
	}
}
