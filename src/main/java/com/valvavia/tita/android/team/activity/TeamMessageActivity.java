/*
 * Shows team notices. onCreate wires the list, turns unread messages from the team notice
 * conversation into InviteMessage records, then shows the application-wide team notice list. Each
 * record is saved through InviteMessgeDao and also put at the front of the shared list in
 * MApplication, so the database and that list stay in step. When a screen returns with request
 * code 99 and a "data" extra, the notices for that group id are deleted from both places and the
 * list is redrawn.
 */
package com.valvavia.tita.android.team.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.team.adapter.InviteMessageAdapter;
import com.valvavia.tita.daidai.R;

import java.util.Iterator;
import java.util.List;

/**
 * 申请与通知（组队消息）
 * 
 * 
 */
public class TeamMessageActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;

	InviteMessageAdapter adapter;

	/**
	 * Conversation id read as the source of team notices; each record also stores it as its
	 * sender.
	 */
	static final String TEAM_NOTICE_ACCOUNT = "25631001";

	/**
	 * Holds the same value that onActivityResult compares against.
	 */
	private final int requestCode = 99; 
	
	TeamMessageActivity self = this;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_invite_messag);
		initViews();
		// Runs before showMessages, so newly arrived notices are in the list shown.
		keepArrivedNotices();
		showMessages( MApplication.getInstance().getTeamNotice().getMsgs() );
	}

	/** The unread invitations from the team notice account become team notices, kept in the database. */
	private void keepArrivedNotices() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(TEAM_NOTICE_ACCOUNT);
		List<EMMessage> messages = conversation.getAllMessages();
		// Only the trailing unread messages are read: with 10 messages and 3 unread, the sublist
		// covers indexes 7 to 9.
		for (EMMessage message : messages.subList(messages.size() - conversation.getUnreadMsgCount(), messages.size())) {
			// Messages not addressed to the current user are skipped, yet the reset below still
			// clears them as unread.
			if (message.getTo().equals(EMChatManager.getInstance().getCurrentUser())) {
				InviteMessage notice = new InviteMessage();
				notice.setFrom(TEAM_NOTICE_ACCOUNT);
				// Missing attributes become empty strings, and the reason is read from the
				// message's text body.
				notice.setNickName(message.getStringAttribute("nickName", ""));
				notice.setGroupId(message.getStringAttribute("teamId", ""));
				notice.setGroupName(message.getStringAttribute("teamName", ""));
				notice.setReason(((TextMessageBody) message.getBody()).getMessage());
				notice.setTime(message.getMsgTime());
				notice.setType(InviteMessgeDao.TYPE_TEAM);
				new InviteMessgeDao(this).saveMessage(notice);
				// Inserting each record at index 0 reverses arrival order: unread A, B, C end up
				// as C, B, A, ahead of older notices.
				MApplication.getInstance().getTeamNotice().getMsgs().add(0, notice);
			}
		}
		// Resetting the unread count keeps the same messages from being turned into notices again
		// on the next visit.
		conversation.resetUnreadMsgCount();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}		
	}

	/**
	 * 显示邀请信息
	 * 
	 * @param modlist
	 */
	private void showMessages(List<InviteMessage> modlist) {
		if (modlist != null) {
			if (adapter == null) {
				adapter = new InviteMessageAdapter(self, modlist);
				listView.setAdapter(adapter);
			} else {
				adapter.setData(modlist);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化widget
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.friends_list);
		((TextView) findViewById(R.id.tv_title)).setText("组队消息");
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code is handled; only the request code and a non-empty "data" extra decide.
		if (requestCode == 99 && self != null) {
			if (data != null) {
				String teamHxId = data.getStringExtra("data");
				if (!TextUtils.isEmpty(teamHxId)) {
					InviteMessgeDao dao = new InviteMessgeDao(self);
					dao.deleteMessageByGroupId(teamHxId);
					List<InviteMessage> msgs = MApplication.getInstance().getTeamNotice().getMsgs();
					// Removing through the iterator avoids a ConcurrentModificationException while
					// walking the shared list. Null entries are skipped.
					Iterator<InviteMessage> it = msgs.iterator();
					while (it.hasNext()) {
						InviteMessage msg = it.next();
						if (msg != null) {
							if (msg.getGroupId().equals(teamHxId)) {
								it.remove();
							}
						}
					}
					showMessages(MApplication.getInstance().getTeamNotice().getMsgs());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
