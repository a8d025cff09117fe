package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valvavia.tita.daidai.R;

import java.util.List;

/** The group notices: each row shows the notice text and when it came. */
public class GroupNoticeAdapter extends BaseAdapter {

	private final Context context;
	private final List<EMMessage> messages;

	public GroupNoticeAdapter(Context context, List<EMMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_group_notice, parent, false);
		}
		EMMessage message = getItem(position);
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		((TextView) row.findViewById(R.id.group_notice_text)).setText(text);
		((TextView) row.findViewById(R.id.group_notice_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getMsgTime()));
		return row;
	}
}
