/*
 * Inflates an invite row layout and fills it from an InviteMessage: the avatar from the icon URL,
 * the group name as the title, and a line naming the inviter and the group. setData stores the
 * message and draws it at once; a null message leaves the row's views as they were.
 */
package com.valvavia.tita.android.team.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.InviteMessage;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class InviteTeamItemView extends RelativeLayout {
	private RoundedImageView iconImageView;
	private TextView nameView;
	private TextView messageView;
	private InviteMessage mData;

	public InviteTeamItemView(Context context) {
		super(context);
		initUI();
	}

	public InviteTeamItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public InviteTeamItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}

	private void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_invite_team_item, this);
		iconImageView = (RoundedImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		messageView = (TextView) findViewById(R.id.signature);
	}

	private void data2UI(InviteMessage data) {
		if (data != null) {
			iconImageView.setImageUrl(data.getIcon());
			nameView.setText(data.getGroupName());
			// The format takes the nickname first and the group name second, so an invite from A
			// for group B names A before B.
			messageView.setText(String.format("%s 邀请你加入%s组队", data.getNickName(),
					data.getGroupName()));
		}
	}

	public void setData(InviteMessage data) {
		this.mData = data;
		data2UI(mData);
	}
}
