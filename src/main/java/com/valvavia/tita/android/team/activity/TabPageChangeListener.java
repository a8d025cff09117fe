/*
 * Reacts to a page change in the team screen's pager. Selecting page 1 zeroes the conversation's
 * unread count, and every selection shows the tab bar again and refreshes the unread marks.
 */
package com.valvavia.tita.android.team.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMConversation;

/** Opening the chat tab reads the team's messages, so its unread badge goes. */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	private final TeamDetailsActivity activity;

	TabPageChangeListener(TeamDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		EMConversation conversation = activity.conversation;
		// The conversation may still be null; then only the tab bar and the unread refresh run.
		if (position == 1 && conversation != null) {
			conversation.resetUnreadMsgCount();
		}
		TeamDetailsActivity.setTabBarVisible(activity, View.VISIBLE);
		activity.refreshUnread();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
