package com.valvavia.tita.android.logic;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.valvavia.tita.android.MApplication;

/** Forgets a disbanded team: its chat, its invitations and its cached details. */
public class TeamDisbandHelper {

	private final Context context;

	public TeamDisbandHelper(Context context) {
		this.context = context;
	}

	/** msgGroupId: the team's chat group id. */
	public void disband(String msgGroupId) {
		EMChatManager.getInstance().deleteConversation(msgGroupId, true);
		new InviteMessgeDao(context).deleteMessageByGroupId(msgGroupId);
		MApplication.getInstance().getTeamsV2().remove(msgGroupId);
	}
}
