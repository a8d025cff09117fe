/*
 * Opens the group details screen for the group bound at construction, which receives it as the
 * "group" extra. putExtra accepts the bean only because GroupBeanV2 is Serializable or Parcelable.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.view.View;

import com.valvavia.tita.android.modle.GroupBeanV2;

/** A group row of the user page opens that group's details. */
class GroupClickListener implements View.OnClickListener {

	private final UserInfoActivity activity;
	private final GroupBeanV2 group;

	GroupClickListener(UserInfoActivity activity, GroupBeanV2 group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, GroupDetailsActivity.class);
		intent.putExtra("group", group);
		activity.startActivity(intent);
	}
}
