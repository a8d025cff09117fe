/*
 * Lists group notice messages in the caller's order. Each row shows the text (empty for non-text
 * bodies), the time formatted as "yyyy-MM-dd HH:mm" from getMsgTime, and an agree button for
 * messages with a "qdId" attribute. Agreeing calls dealApplyAddGroup. On a 200 result the message
 * gets an "agreed" attribute and the list redraws, so its button turns disabled and shows the
 * agreed label. The adapter reads the caller's list directly, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * The group notices: each row shows the notice text and when it came; an application (a notice
 * naming its applicant's qdId) offers the group's owner to agree, which lets the applicant in.
 */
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
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. This is safe because every part of the row is set below:
		// text, time, button visibility, enabled state, label and listener. So no state from an
		// earlier notice carries over.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.item_group_notice, parent, false);
		}
		EMMessage message = getItem(position);
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		((TextView) row.findViewById(R.id.group_notice_text)).setText(text);
		((TextView) row.findViewById(R.id.group_notice_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getMsgTime()));
		Button agree = (Button) row.findViewById(R.id.group_notice_agree);
		// A missing "qdId" gives null, which hides the button for plain notices.
		String applicant = message.getStringAttribute("qdId", null);
		boolean agreed = message.getBooleanAttribute("agreed", false);
		agree.setVisibility(applicant == null ? View.GONE : View.VISIBLE);
		agree.setEnabled(!agreed);
		agree.setText(agreed ? R.string.group_apply_agreed : R.string.agree);
		// The listener is replaced on every bind, capturing this row's message and applicant
		// rather than a recycled row's.
		agree.setOnClickListener(v -> agree(message, applicant));
		return row;
	}

	/** The owner lets the applicant into the group (GroupHessianService.dealApplyAddGroup). */
	void agree(EMMessage message, String applicant) {
		HessianApi.dealApplyAddGroup(MApplication.getInstance().getUserV2().getQdId(), CommonUtils2.getToken(context),
				applicant, new HessianCallback() {
					@Override
					public void onSucced(HessianResult result) {
						// On a non-200 result the message stays unmarked and the button stays
						// enabled, so the owner can try again.
						if (result.getCode() != 200) {
							Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						// The flag is set on the very message object the list holds, which getView
						// reads back for the button after the redraw.
						message.setAttribute("agreed", true);
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(Throwable error) {
						CommonUtils2.handTimeOut(context);
					}
				});
	}
}
