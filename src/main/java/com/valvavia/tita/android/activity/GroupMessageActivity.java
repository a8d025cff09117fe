/*
 * Lists group notices. onCreate binds the list view and starts a LoadMessagesThread that is given
 * this activity, while a GroupMessageHandler built with the activity is ready from construction.
 * Tapping a notice opens UserInfoActivity for the user id stored in the message's "qdId"
 * attribute. Leaving through back restarts MainActivity if it is gone, raises an application flag
 * when unread messages existed, and clears the conversation's unread count.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.adapter.GroupNoticeAdapter;
import com.easemob.exceptions.EaseMobException;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知
 */
public class GroupMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private final int requestCode = 1001;
	ListView listView;
	List<EMMessage> messages = new ArrayList<EMMessage>();
	GroupNoticeAdapter noticeAdapter;
	EMConversation conversation;
	
	/**
	 * The handler is created along with the activity, so it already exists when onCreate starts
	 * the loading thread.
	 */
	Handler messageHandler = new GroupMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_message);
		listView = (ListView) findViewById(R.id.notice_listview);
		listView.setOnItemClickListener(this);
		new LoadMessagesThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void back(View view) {
		super.back(view);
		// A null MainActivity.instance means no main screen is alive, so one is started to give
		// the user somewhere to land.
		if (MainActivity.instance == null) {
			startActivity(new Intent(this, MainActivity.class));
		}
		// conversation may still be null here, in which case the unread count is left alone; the
		// count is tested before resetUnreadMsgCount() zeroes it, so the flag is set only when
		// there were unread messages.
		if (conversation != null) {
			if (conversation.getUnreadMsgCount() > 0) {
				MApplication.getInstance().setFlagEnabled(true);
			}
			conversation.resetUnreadMsgCount();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMMessage msg = (EMMessage)parent.getAdapter().getItem(position);
		if(msg != null){
			String qdId = null;
			// A failed attribute read is only logged, which leaves qdId null.
			try {
				qdId = msg.getStringAttribute("qdId");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			// An empty or null qdId opens nothing.
			if(!TextUtils.isEmpty(qdId)){
				Intent intent = new Intent(GroupMessageActivity.this, UserInfoActivity.class);
				intent.putExtra("uid", qdId);
				startActivity(intent);
			}
		}
	}
}
