/*
 * Builds a message-list entry from the given ids, name and icon and stores it in the application's
 * map, keyed by chat name. The map is created on first use, and the changed flag is raised so
 * readers know to reload.
 */
package com.valvavia.tita.android.help;

import android.content.Context;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.modle.UserMessageBean;

import java.util.HashMap;
import java.util.Map;

/** Adds a user to the people the message list knows (by chat name). */
public class ChatHelper {

	public static void addMessageUser(Context context, String uid, String nickName, String hxName, boolean group,
			String icon) {
		Map<String, UserMessageBean> users = MApplication.getInstance().getMessageUsers();
		if (users == null) {
			users = new HashMap<String, UserMessageBean>();
			MApplication.getInstance().setUserMessages(users);
		}
		UserMessageBean bean = new UserMessageBean();
		bean.setUid(uid);
		bean.setHxName(hxName);
		bean.setNickName(nickName);
		bean.setUserIcon(icon);
		// A second call with the same chat name replaces the earlier entry.
		users.put(hxName, bean);
		MApplication.getInstance().setMessageChanged(true);
	}
}
