/*
 * A vertical row that inflates a group item layout into itself and, in setData, shows a group's
 * icon and name. A null group leaves the row unchanged.
 */
package com.valvavia.tita.android.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

/**
 * @Description 某个战队 item
 */
public class UserGroupItemView extends LinearLayout {
	private LayoutInflater mInflater;
	private MImageView mGroupIcon;
	private TextView mGroupName;
	
	public UserGroupItemView(Context context) {
		super(context);
		init();
	}
	
	public UserGroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		setOrientation(VERTICAL);
		mInflater = LayoutInflater.from(getContext());
		// The children are attached to this view, which lets the findViewById calls below find
		// them.
		mInflater.inflate(R.layout.view_user_group_item, this);
		mGroupIcon = (MImageView) findViewById(R.id.iv_group_icon);
		mGroupName = (TextView) findViewById(R.id.tv_group_name);
	}
	
	public void setData(GroupBeanV2 group) {
		if (group != null) {
			// The icon is requested at 20dp converted to pixels on both sides, so it follows
			// screen density and stays square.
			int size = CommonUtils2.dip2px(getContext(), 20f);
			mGroupIcon.loadImageWithSize(group.getIcon(), "group", size, size);
			mGroupName.setText(group.getName());
		}
	}
}
