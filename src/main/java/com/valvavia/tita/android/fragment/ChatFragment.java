/*
 * Shows the text messages of the group chat that belongs to the team in the activity's intent, and
 * sends new ones. The group id is read from the intent each time it is needed. refresh rebuilds
 * the whole list from the conversation on resume and after each successful send. send clears the
 * box at once; on error it puts the text back if the box is still empty and shows the error.
 */
package com.valvavia.tita.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/** The chat tab of a team (the screen's "team_detail" extra): its group chat's messages and a line to send. */
public class ChatFragment extends Fragment {

	/**
	 * Set in onCreateView; refresh and send need it before they run.
	 */
	private ListView listView;
	private EditText textEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_chat, container, false);
		listView = (ListView) root.findViewById(R.id.lv_chat_messages);
		textEdit = (EditText) root.findViewById(R.id.et_chat_text);
		root.findViewById(R.id.btn_chat_send).setOnClickListener(v -> send());
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Puts the picked emoji at the cursor. */
	public void inPut(Emojicon emojicon) {
		if (textEdit != null && emojicon != null) {
			// With no cursor the selection start is -1, so the emoji goes at the start of the
			// text.
			textEdit.getText().insert(Math.max(textEdit.getSelectionStart(), 0), emojicon.getEmoji());
		}
	}

	private String groupId() {
		// Detached, a missing extra, or another type gives a null id, which leaves the list empty
		// and makes send do nothing.
		Object team = getActivity() == null ? null : getActivity().getIntent().getSerializableExtra("team_detail");
		return team instanceof TeamModleV2 ? ((TeamModleV2) team).getMsgGroupId() : null;
	}

	private void refresh() {
		String id = groupId();
		List<String> rows = new ArrayList<String>();
		if (id != null) {
			for (EMMessage message : EMChatManager.getInstance().getConversation(id).getAllMessages()) {
				// Only text bodies are listed; other message types are skipped.
				if (message.getBody() instanceof TextMessageBody) {
					// The sender's name comes from the msg_user_name attribute, falling back to
					// the sender id.
					rows.add(getString(R.string.chat_message_row, message.getStringAttribute("msg_user_name", message.getFrom()),
							((TextMessageBody) message.getBody()).getMessage()));
				}
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	private void send() {
		String text = textEdit.getText().toString();
		String id = groupId();
		// Whitespace-only input is not sent, but a non-empty text is sent untrimmed.
		if (TextUtils.isEmpty(text.trim()) || id == null) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(id);
		// The box is cleared before the result is known, so the error path can restore the text.
		textEdit.setText("");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				if (getActivity() != null) {
					// Results are posted to the UI thread, and skipped when the fragment is
					// detached.
					getActivity().runOnUiThread(ChatFragment.this::refresh);
				}
			}

			@Override
			public void onError(int code, String error) {
				if (getActivity() != null) {
					getActivity().runOnUiThread(() -> {
						// Checked again because the fragment may detach between posting and
						// running.
						if (getActivity() == null) {
							return;
						}
						// The failed text is restored only if nothing new has been typed since.
						if (textEdit.getText().length() == 0) {
							textEdit.setText(text);
						}
						Toast.makeText(getActivity(), getString(R.string.chat_send_failed, error), Toast.LENGTH_SHORT).show();
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
