package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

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
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			row.addView(new TextView(context));
			row.addView(new TextView(context));
		}
		EMMessage message = getItem(position);
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		((TextView) row.getChildAt(0)).setText(text);
		((TextView) row.getChildAt(1)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getMsgTime()));
		return row;
	}
}
