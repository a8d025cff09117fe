package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.view.View;

/** The header shows the first member (the owner): a click opens its user page. */
class HeaderClickListener implements View.OnClickListener {

	private final GroupUsersActivity activity;

	HeaderClickListener(GroupUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentMember != null) {
			Intent intent = new Intent(activity, UserInfoActivity.class);
			intent.putExtra("uid", activity.currentMember.getMemberId());
			activity.startActivity(intent);
		}
	}
}
