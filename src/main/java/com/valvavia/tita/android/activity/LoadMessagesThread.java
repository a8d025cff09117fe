package com.valvavia.tita.android.activity;

import com.easemob.chat.EMChatManager;

import java.util.Collections;

/** Reads the group notices (the chat account 25631002's conversation) off the main thread, newest first. */
class LoadMessagesThread extends Thread {

	static final String GROUP_NOTICE_ACCOUNT = "25631002";

	private final GroupMessageActivity activity;

	LoadMessagesThread(GroupMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.conversation = EMChatManager.getInstance().getConversation(GROUP_NOTICE_ACCOUNT);
		if (activity.conversation != null) {
			activity.messages.addAll(activity.conversation.getAllMessages());
			Collections.reverse(activity.messages);
		}
		activity.messageHandler.sendEmptyMessage(0);
	}
}
