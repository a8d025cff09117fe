package com.valvavia.tita.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.easemob.chatuidemo.adapter.GroupNoticeAdapter;

/** On the main thread: the loaded notices are put in the list. */
class GroupMessageHandler extends Handler {

	private final GroupMessageActivity activity;

	GroupMessageHandler(GroupMessageActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.noticeAdapter = new GroupNoticeAdapter(activity, activity.messages);
		activity.listView.setAdapter(activity.noticeAdapter);
	}
}
