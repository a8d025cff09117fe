/*
 * Lists the members of a group passed as a serialized "group" extra. The first member of a
 * refreshed page appears in a header card, and the rest appear in a pull-to-refresh list. onCreate
 * derives gameId from the group id, builds the views and starts loading. onRefresh and onLoadMore
 * set page and isRefresh before requestMembers sends the query with a MembersCallback2, and
 * showMembers merges each page into members and updates the header and adapter. For the creator,
 * the action button either opens a bottom menu (invite through the contact picker, or switch the
 * adapter into delete mode) or leaves delete mode, depending on its current label. Invites and
 * removals go through HessianApi with their own callback objects.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.GroupPickContactsActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GroupMemberAdapter;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.AppUtils;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.widget.BottomActionMenu;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener, BottomActionMenu.MenuListener {
	private XListView memberListView;
	private RoundedImageView avatarView;
	private TextView nameView;
	private EmojiconTextView signatureView;
	private TextView sexAgeView;
	private LinearLayout membersTitleLayout;
	private GroupBeanV2 group;
	private String groupId;
	/**
	 * Qd id of the group's creator; it decides whether the action button is shown and is passed to
	 * the adapter.
	 */
	String creatorId;
	private String qdId;
	/**
	 * When true, showMembers replaces members and takes a new header member; when false, it
	 * appends.
	 */
	private boolean isRefresh;
	/**
	 * Stays 0 unless the group id parses in onCreate.
	 */
	private int gameId;

	GroupMemberAdapter memberAdapter;

	/**
	 * Members shown in the list rows; after a refresh this excludes the member shown in the
	 * header.
	 */
	List<GroupMember> members = new ArrayList<GroupMember>();

	Button actionButton;

	/**
	 * Request code that matches the contact picker's result in onActivityResult.
	 */
	private static final int REQUEST_INVITE_MEMBERS = 0x1101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_attention_user);
		group = (GroupBeanV2) getIntent().getSerializableExtra("group");
		if (group != null) {
			groupId = group.getGroupId();
			try {
				if (!TextUtils.isEmpty(groupId)) {
					// The game id is the integer before the first underscore of the group id, e.g.
					// "42_abc" gives 42. A group id with no numeric prefix throws, the exception
					// is swallowed, and gameId stays 0.
					gameId = Integer.parseInt(groupId.split("_")[0]);
				}
			} catch (Exception ex) {
			}
			String groupName = group.getName();
			creatorId = group.getCreateQdId();
			// creatorId is already set here, so initViews can decide on the action button, and the
			// views used by showMembers exist before loading starts.
			initViews(groupName);
			startLoading();
		}
	}

	private void startLoading() {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Without a stored user, qdId stays unset and no request is made.
		if (user != null) {
			qdId = user.getQdId();
			AppUtils.showProgress(this, "正在获取群组成员");
			onRefresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews(String groupName) {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.group_member_list));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
		actionButton = (Button) findViewById(R.id.btn_ahead);
		actionButton.setOnClickListener(this);
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Only the creator sees the action button, labelled with the settings text that onClick
		// later compares against.
		if (creatorId != null && user != null && creatorId.equals(user.getQdId())) {
			actionButton.setText(getString(R.string.setting));
			actionButton.setVisibility(View.VISIBLE);
		}

		memberListView = (XListView) findViewById(R.id.friends_list);
		memberListView.setXListViewListener(this);
		memberListView.setPullLoadEnable(true);
		memberListView.setPullRefreshEnable(true);
		// The inflated header holds the single member card; clicks on it go to
		// HeaderClickListener.
		View headerView = LayoutInflater.from(this).inflate(R.layout.view_group_contact_head, null);
		membersTitleLayout = (LinearLayout) headerView.findViewById(R.id.layout_group_members_title);
		avatarView = (RoundedImageView) headerView.findViewById(R.id.avatar);
		nameView = (TextView) headerView.findViewById(R.id.name);
		sexAgeView = (TextView) headerView.findViewById(R.id.tv_sex_age);
		signatureView = (EmojiconTextView) headerView.findViewById(R.id.signature);
		memberAdapter = new GroupMemberAdapter(this, new ArrayList<GroupMember>(), this);

		memberListView.addHeaderView(headerView);
		memberListView.setAdapter(memberAdapter);
		memberListView.setOnItemClickListener(this);
		// The footer stays hidden until showMembers holds more than 10 members.
		memberListView.setFootVisible(View.GONE);

		headerView.setOnClickListener(new HeaderClickListener(this));
		setTheme(R.style.ActionSheetStyleIOS7);
		// The order matters: onMenuItemClick treats index 0 as invite and index 1 as delete.
		menuItems = new String[2];
		menuItems[0] = getString(R.string.invite_people_to_group);
		menuItems[1] = getString(R.string.delete_group_member);
	}

	private void requestMembers() {
		// The request is skipped when qdId or groupId is empty, so a refresh without a logged-in
		// user does nothing.
		if (!TextUtils.isEmpty(qdId) && !TextUtils.isEmpty(groupId)) {
			HessianApi.getGroupMembers(AppUtils.getToken(getApplicationContext()), qdId, gameId, groupId, page,
					pageSize, new MembersCallback2(GroupUsersActivity.this));
		}
	}

	void showMembers(List<GroupMember> result) {

		if (isRefresh) {
			members.clear();
		}
		members.addAll(result);
		// The count is taken before the header member is removed, so 2 fetched members show the
		// title with one row below it.
		if (members.size() > 1) {
			membersTitleLayout.setVisibility(View.VISIBLE);
		} else {
			membersTitleLayout.setVisibility(View.GONE);
		}

		// The footer appears from 11 members upward.
		memberListView.setFootVisible(members.size() > 10 ? View.VISIBLE : View.GONE);
		if (members.size() != 0) {
			// on refresh the first member is shown in the header instead of the list
			if (isRefresh) {
				firstMember = members.get(0);
				members.remove(0);
			}
			// On load-more, the header keeps the member chosen at the last refresh and is redrawn
			// with it.
			showMemberInfo(firstMember);
			memberAdapter.setMembers(members, creatorId);
			memberAdapter.notifyDataSetChanged();
			// If the header member was the only one, the button label returns to the settings
			// text.
			if (members.size() == 0) {
				actionButton.setText(getString(R.string.setting));
			}
		}
	}

	GroupMember firstMember;
	GroupMember currentMember;

	private void showMemberInfo(GroupMember member) {
		if (member != null) {
			currentMember = member;
			// Cached contact details from the application override the member's own nickname and
			// icon when present; sex, age and signature always come from the member.
			UserInfoDetailBean contact = MApplication.getInstance().getUserDetails()
					.get(member.getMemberId());
			if (contact == null) {
				nameView.setText(member.getNickName());
				avatarView.loadImage(member.getUserIcon(), "photo", 100, 100);
			} else {
				nameView.setText(contact.getNickName());
				avatarView.loadImage(contact.getUserIconUrl(), "photo", 100, 100);
			}

			showSex(member.getSex());

			// The + "" makes the value a String before it reaches setText.
			sexAgeView.setText(AppUtils.getAge(member.getBirthday()) + "");
			signatureView.setText(member.getSignMsg());
			signatureView.setVisibility(View.VISIBLE);
		}
	}

	public void showSex(int sex) {
		Drawable sexIcon;
		// Sex 0 selects the boy icon and the man background; any other value selects the girl
		// ones.
		if (sex == 0) {
			sexIcon = this.getResources().getDrawable(R.drawable.boy);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			sexIcon = this.getResources().getDrawable(R.drawable.girl);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// Compound drawables need explicit bounds, so the icon is sized to its minimum width and
		// height.
		sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(), sexIcon.getMinimumHeight());
		sexAgeView.setCompoundDrawables(sexIcon, null, null, null);
		sexAgeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_ahead:
			// The button's label serves as the mode flag: the settings text opens the menu, and
			// any other text (the complete label set when entering delete mode) leaves delete mode
			// and restores the label.
			if (actionButton.getText().toString().equals(getString(R.string.setting))) {
				showMenu(menuItems);
			} else {
				memberAdapter.setDeleteMode(false);
				memberAdapter.notifyDataSetChanged();
				actionButton.setText(getString(R.string.setting));
			}
			break;
		case R.id.iv_delete:
			// Delete icons carry the member's user id in their tag; a missing or empty tag is
			// ignored.
			if (v.getTag() != null) {
				String userId = (String) v.getTag();
				if (!TextUtils.isEmpty(userId)) {
					kickMember(userId);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the local list changes; a null list or an empty id returns at once.
	 */
	final void removeMember(String userId) {
		if (members == null || TextUtils.isEmpty(userId)) {
			return;
		}

		int size = members.size();
		// The loop returns right after the removal, so the shifted indexes and the stale size are
		// never used.
		for (int i = 0; i < size; i++) {
			if (userId.equals(members.get(i).getMemberId())) {
				members.remove(i);
				return;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(GroupUsersActivity.this, UserInfoActivity.class);
		GroupMember member = (GroupMember) parent.getAdapter().getItem(position);
		intent.putExtra("uid", member.getMemberId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page 1 and marks the result for replacement.
		page = 1;
		isRefresh = true;
		requestMembers();
	}

	/**
	 * 1-based page sent by requestMembers, with 20 members per page.
	 */
	private int page = 1;
	private int pageSize = 20;

	@Override
	public void onLoadMore() {
		// The page advances before the request, e.g. from 1 to 2, and the result is appended.
		++page;
		isRefresh = false;
		requestMembers();
	}

	final void stopRefreshing() {
		// The null check covers the case where initViews never ran because the group extra was
		// missing.
		if (memberListView != null) {
			memberListView.stopRefresh();
			memberListView.stopLoadMore();
			memberListView.setRefreshTime("刷新成功");
		}
	}

	private String[] menuItems;

	public void showMenu(String[] menu) {
		// A null or empty menu is ignored.
		if (menu == null || menu.length == 0) {
			return;
		}

		BottomActionMenu.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(menu)
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(BottomActionMenu actionMenu, boolean isCancel) {

	}

	@Override
	public void onMenuItemClick(BottomActionMenu actionMenu, int index) {
		switch (index) {
		case 0:// 添加新成员
			// The picked ids come back through onActivityResult under REQUEST_INVITE_MEMBERS.
			startActivityForResult(new Intent(this, GroupPickContactsActivity.class), REQUEST_INVITE_MEMBERS);
			break;
		case 1:// 踢人
			// Delete mode needs at least one list member; the header member is not counted.
			if (members.size() < 1) {
				Toast.makeText(this, "没有群成员，无法删除", Toast.LENGTH_SHORT).show();
			} else {
				actionButton.setText(getString(R.string.complete));
				memberAdapter.setDeleteMode(true);
				memberAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled; the picker returns the chosen ids under "newmembers", and
		// an empty array sends nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_INVITE_MEMBERS:
				String[] newmembers = data.getStringArrayExtra("newmembers");
				if (newmembers != null && newmembers.length > 0) {
					addMembers(newmembers);
				}
				break;
			default:
				break;
			}
		}
	}

	private void addMembers(String[] newmembers) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// The invite uses the group's own game id, not the gameId parsed in onCreate.
		if (user != null && group != null) {
			AppUtils.showLoadingDialog(this);
			HessianApi.inviteGroupMembers(AppUtils.getToken(getApplicationContext()), user.getQdId(), newmembers,
					group.getGameId(), group.getGroupId(), new AddMembersCallback2(GroupUsersActivity.this));
		}
	}

	protected void kickMember(final String userId) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null && group != null) {
			// Only the creator may remove members; anyone else gets a toast and no request is
			// sent.
			if (!user.getQdId().equals(group.getCreateQdId())) {
				Toast.makeText(getApplicationContext(), "管理员才可以踢人", Toast.LENGTH_SHORT).show();
				return;
			}
			AppUtils.showProgress(this, "正在移除该成员...");
			// The callback receives the removed user's id as well as the activity.
			HessianApi.removeGroupMember(AppUtils.getToken(getApplicationContext()), user.getQdId(), userId,
					group.getGameId(), group.getGroupId(), new RemoveMemberCallback2(GroupUsersActivity.this, userId));
		}
	}
}
