/*
 * Opens one Easemob conversation, resolves the chat partner and the title from the intent extras,
 * and marks the conversation read. It then lists the conversation's text messages. send builds a
 * text message that carries the sender's nickname and, for groups, the group's ids. It clears the
 * input and sends the message asynchronously, redrawing the list when the SDK reports success.
 * refresh rebuilds the whole adapter from the conversation on every call. nickName is shared with
 * GroupPickContactsActivity and turns a chat account into a nickname through the app's user-detail
 * cache.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: "chatType" 1 (9: official) with the user "userId" (its "user" from a user's page) or the
 * "simpleTalk" of the message list, 2 with the group "groupId" ("groupName" as title). Shows its messages (read on opening) and sends typed text.
 */
public class ChatActivity extends BaseActivity {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	String toChat;
	int chatType;
	EMConversation conversation;
	EditText textEdit;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		// Group chats read "groupId". Any other chatType, such as 1 or 9, reads "userId"; when
		// that extra is absent, the simpleTalk's id is used below.
		toChat = getIntent().getStringExtra(chatType == CHATTYPE_GROUP ? "groupId" : "userId");
		SimpleTalk talk = (SimpleTalk) getIntent().getSerializableExtra("simpleTalk");
		if (toChat == null && talk != null) {
			toChat = talk.getId();
		}
		conversation = EMChatManager.getInstance().getConversation(toChat);
		// Clearing the unread count on open is what marks the conversation read for the message
		// list.
		conversation.resetUnreadMsgCount();
		setContentView(R.layout.activity_chat);
		TextView title = (TextView) findViewById(R.id.tv_chat_title);
		UserInfoDetailBean user = (UserInfoDetailBean) getIntent().getSerializableExtra("user");
		// The title comes from the group name for groups, or from the simpleTalk's name, then the
		// user's nickname for single chats. If the result is empty it falls back to the raw id: a
		// single chat opened with only "userId" shows that id.
		String name = chatType == CHATTYPE_GROUP ? getIntent().getStringExtra("groupName")
				: talk != null ? talk.getName() : user != null ? user.getNickName() : null;
		title.setText(TextUtils.isEmpty(name) ? toChat : name);
		listView = (ListView) findViewById(R.id.lv_chat_messages);
		textEdit = (EditText) findViewById(R.id.et_chat_text);
		findViewById(R.id.btn_chat_send).setOnClickListener(v -> send());
		refresh();
	}

	void refresh() {
		List<String> rows = new ArrayList<String>();
		for (EMMessage message : conversation.getAllMessages()) {
			// Only text bodies become rows; messages of any other body type are left out of the
			// list.
			if (message.getBody() instanceof TextMessageBody) {
				// The nickname the sender stored on the message (see send) wins. Messages without
				// it fall back to the locally known nickname of getFrom(), which is computed even
				// when the attribute exists.
				String from = message.getStringAttribute("msg_user_name", nickName(message.getFrom()));
				rows.add(getString(R.string.chat_message_row, from, ((TextMessageBody) message.getBody()).getMessage()));
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/** The nickname the app keeps for the chat account's user, or the account when it keeps none. */
	static String nickName(String account) {
		// getUserIdByAccount gives the app user id that keys getUserDetails. With no entry, or an
		// empty nickname, the account itself is returned unchanged.
		UserInfoDetailBean user = MApplication.getInstance().getUserDetails().get(CommonUtils2.getUserIdByAccount(account));
		return user == null || TextUtils.isEmpty(user.getNickName()) ? account : user.getNickName();
	}

	void send() {
		String text = textEdit.getText().toString();
		// Whitespace-only input is ignored, but non-empty text is sent untrimmed, keeping its
		// spaces.
		if (TextUtils.isEmpty(text.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
			// the group's kind and ids as its opener passed them: the message list reads them back
			message.setAttribute("groupType", getIntent().getStringExtra("groupType"));
			message.setAttribute("groupId", getIntent().getStringExtra("groupStid"));
			message.setAttribute("teamId", getIntent().getStringExtra("teamId"));
		}
		message.addBody(new TextMessageBody(text));
		// Each sent message carries the sender's nickname, so receivers' refresh can label it
		// without a local lookup.
		message.setAttribute("msg_user_name", MApplication.getInstance().getUserV2().getNickName());
		message.setReceipt(toChat);
		// The input is cleared before the send call, so the typed text is gone even when onError
		// later reports a failure.
		textEdit.setText("");
		refresh();
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// SDK callbacks may arrive off the UI thread. runOnUiThread moves the redraw and
				// the toast onto it, because views may only be changed there.
				runOnUiThread(ChatActivity.this::refresh);
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(() -> android.widget.Toast.makeText(ChatActivity.this, getString(R.string.chat_send_failed, error), android.widget.Toast.LENGTH_SHORT).show());
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
