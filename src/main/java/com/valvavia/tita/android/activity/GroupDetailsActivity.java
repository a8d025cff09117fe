/*
 * Shows one group's details from the GroupBeanV2 passed in the "group" extra. onCreate parses
 * groupStid into the numeric groupId field, binds the views and fills them through showGroup.
 * onResume refreshes group info and the first members over HessianApi whenever shouldRefresh is
 * set; it starts true and is set again before opening the edit screen. Applying to join is refused
 * locally if a saved invite record for the same group is under 24 hours old. Otherwise the request
 * is sent and a new record is saved at once. The group icon is fetched twice: once by the round
 * icon view and once through ImageLoader for the blurred background.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.BlurUtils;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.GroupMember;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint("NewApi")
public class GroupDetailsActivity extends BaseActivity implements
        View.OnClickListener {

	private RoundedImageView iconImage;

	private Button applyButton;

	private Button deleteButton;

	private TextView nameText;

	private TextView sizeText;

	private TextView signText;

	private TextView typeText;

	private TextView introText;

	private TextView adminText;

	GroupBeanV2 group;
	private String groupStid;
	private int groupId;
	private String from;

	private TextView memberText;
	private GameBean game;
	private final String TAG = GroupDetailsActivity.class.getSimpleName();

	/**
	 * Static handle to the live activity: set in onCreate and reset to null in onDestroy, so it is
	 * null while no instance exists.
	 */
	public static GroupDetailsActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_group_detail);
		game = MApplication.getInstance().getCurrentGame();
		// The extra may be absent. showGroup then leaves every view as the layout defines it, and
		// each click case below does nothing.
		group = (GroupBeanV2) getIntent().getSerializableExtra("group");

		groupStid = getIntent().getStringExtra("groupStid");

		try {
			if (!TextUtils.isEmpty(groupStid)) {
				// Only the part before the first underscore is used, e.g. "37_x" gives groupId 37.
				// A non-numeric prefix throws, the exception is swallowed and groupId keeps its
				// default 0.
				groupId = Integer.parseInt(groupStid.split("_")[0]);
			}
		} catch (Exception e) {
		}

		from = getIntent().getStringExtra("from");

		// Views must be bound before showGroup, which writes into them.
		initViews();
		showGroup(group);
	}

	private ImageView editImage;

	@SuppressWarnings("deprecation")
	private void initViews() {
		editImage = (ImageView) findViewById(R.id.group_detail_edit);
		nameText = (TextView) findViewById(R.id.group_detail_name);
		sizeText = (TextView) findViewById(R.id.group_detail_size);
		memberText = (TextView) findViewById(R.id.group_detail_member);
		iconImage = (RoundedImageView) findViewById(R.id.group_detail_icon);
		signText = (TextView) findViewById(R.id.group_detail_sign);
		typeText = (TextView) findViewById(R.id.group_detail_type);
		introText = (TextView) findViewById(R.id.group_detail_intro);
		applyButton = (Button) findViewById(R.id.group_detail_apply);
		deleteButton = (Button) findViewById(R.id.group_detail_delete);
		adminText = (TextView) findViewById(R.id.group_detail_admin);
		levelText = (TextView) findViewById(R.id.tv_group_level);
		girlCountText = (TextView) findViewById(R.id.tv_group_girl_count);
		boyCountText = (TextView) findViewById(R.id.tv_group_boy_count);
		memberLayout = (LinearLayout) findViewById(R.id.layout_group_member);

		findViewById(R.id.layout_check_group_member).setOnClickListener(this);
		applyButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		memberText.setOnClickListener(this);

		editImage.setOnClickListener(this);
		adminText.setOnClickListener(this);

		blurredImage = (ImageView) findViewById(R.id.blurred_image);
		gameIcon = (MImageView) findViewById(R.id.iv_game_icon);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 展示群组信息
	 *
	 * @param group
	 */
	void showGroup(GroupBeanV2 group) {

		if (group != null) {
			// With a "from" extra (the owner's row of my groups), a non-member gets the apply button and
			// a member the delete button. Without one, apply is always shown and the edit icon is hidden.
			if (!TextUtils.isEmpty(from)) {
				if (!group.isMember()) {
					applyButton.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.GONE);
				} else {
					applyButton.setVisibility(View.GONE);
					deleteButton.setVisibility(View.VISIBLE);
				}
			} else {
				applyButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				editImage.setVisibility(View.GONE);
			}

			// Separate ImageLoader request for the blurred background. The line below loads the
			// same icon into the round view.
			loadGroupIcon(group.getIcon(), "group");
			iconImage.loadImage(group.getIcon(), "group", 100, 100);
			nameText.setText(group.getName());
			// Rendered as "current/max", e.g. 23 members of 50 gives "23/50".
			sizeText.setText(group.getCurent() + "/" + group.getMax());
			// The number text stays blank when the group has no groupId, even if getGroupNum has a
			// value.
			signText.setText(group.getGroupId() == null ? "" : getString(
					R.string.group_number, group.getGroupNum()));
			// Drawable alpha runs 0–255, so 100 makes the badge background about 39% opaque.
			signText.getBackground().setAlpha(100);
			String location = group.getLocation();
			gameIcon.loadCombinedImage(group.getGameId() + ".png", "game");

			// Type 9 is labelled with the location, and a null location becomes "". Any other type
			// is labelled by game, with the game name appended only when GameManager knows the id.
			if (9 == group.getType()) {
				location = location == null ? "" : location;
				typeText.setText("同城—" + location);
			} else {
				GameBean currentGame = GameManager.getInstance().getGameById(group.getGameId());
				if (currentGame == null) {
					typeText.setText("同游群组");
				} else {
					typeText.setText("同游群组" + "-" + currentGame.getGameName());
				}
			}

			typeText.getBackground().setAlpha(100);
			introText.setText(group.getDescription());
			// The intro section is hidden entirely for an empty or null description rather than
			// shown blank.
			findViewById(R.id.layout_group_intro).setVisibility(TextUtils.isEmpty(group.getDescription()) ? View.GONE : View.VISIBLE);
			adminText.setText(group.getName());

			levelText.setText("LV" + group.getLevel());
			girlCountText.setText(group.getWomanNum() + "");
			boyCountText.setText(group.getManNum() + "");

		}
	}

	private RelativeLayout container;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_detail_edit:
			if (group != null) {
				// Set before leaving for the edit screen so the next onResume reloads info and
				// members and picks up the edits.
				shouldRefresh = true;
				Intent intent = new Intent(this, com.easemob.chatuidemo.activity.GroupDetailsActivity.class);
				intent.putExtra("group", group);
				startActivity(intent);
			}
			break;
		case R.id.group_detail_admin:
			if (group != null && !TextUtils.isEmpty(group.getCreateQdId())) {
				Intent intent = new Intent(this, UserInfoActivity.class);
				intent.putExtra("uid", group.getCreateQdId());
				startActivity(intent);
			}
			break;
		case R.id.layout_check_group_member:
			if (group != null) {
				Intent intent = new Intent(this, GroupUsersActivity.class);
				intent.putExtra("group", group);
				startActivity(intent);
			}
			break;
		case R.id.group_detail_apply:
			if (group != null) {
				// Passes the group's string id and the creator id. applyToGroup adds the numeric
				// groupId field itself.
				applyToGroup(group.getGroupId(), group.getCreateQdId());
			}
			break;
		case R.id.group_detail_delete:
			if (group != null) {
				showDeleteDialog(group.getGroupId());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Needs both a groupStid extra and the flag. Because the flag starts true, the first
		// onResume after onCreate always fetches. Clearing it stops later resumes, such as
		// returning from the member list, from fetching again unless the edit path set it.
		if (!TextUtils.isEmpty(groupStid) && shouldRefresh) {
			loadGroupInfo(groupStid, groupId);
			loadGroupMembers(groupStid, groupId);
			shouldRefresh = false;
		}
	}

	private boolean shouldRefresh = true;

	private void showDeleteDialog(final String groupId) {
		final MDialog mDialog = new MDialog(GroupDetailsActivity.this);
		mDialog.setTitle(getString(R.string.remind));
		mDialog.setMessage(getString(R.string.group_delete));
		mDialog.setPositiveButton(getString(R.string.destory),
				new DeleteGroupClickListener(GroupDetailsActivity.this,
						mDialog, groupId));
		mDialog.setNegativeButton(getString(R.string.cancel),
				new CancelDialogListener(GroupDetailsActivity.this, mDialog));
	}

	/**
	 * 通过groupId获取群信息
	 *
	 * @param id
	 */
	final void loadGroup(String id) {
		// With no logged-in user no request is made. Note the call uses the numeric groupId field
		// alongside the string id argument.
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			HessianApi.getGroupById(user.getQdId(), CommonUtils2.getToken(getApplicationContext()), groupId, id, new GroupLoadCallback(this));
		}
	}

	private void applyToGroup(final String groupId, String createQdId) {
		// Checked before any network call, so repeated taps within the window only show the limit
		// toast.
		if (hasRecentApply(groupId)) {
			Toast.makeText(GroupDetailsActivity.this,
					R.string.apply_group_limit, Toast.LENGTH_SHORT).show();
		} else {


			UserBeanV2 user = MApplication.getInstance().getUserV2();
			if (user != null) {
				// The parameter groupId (string) shadows the int field, so both are sent:
				// this.groupId is the number parsed from groupStid.
				HessianApi.applyJoinGroup(CommonUtils2.getToken(getApplicationContext()),
						user.getQdId(), this.groupId, groupId, createQdId, new ApplyCallback(this));
				// The record is written as soon as the request is issued, before any reply. It is
				// what hasRecentApply finds on the next tap.
				saveInviteMessage();
			}
		}

	}

	final void saveInviteMessage() {

		UserBeanV2 user = MApplication.getInstance().getUserV2();

		if (group != null && user != null) {
			InviteMessage inviteMessage = new InviteMessage();
			inviteMessage.setGroupId(group.getGroupId());
			inviteMessage.setGroupName(group.getName());
			inviteMessage.setFrom(user.getUid());
			inviteMessage.setNickName(user.getNickName());
			inviteMessage.setHxName(user.getMsgAccount());
			inviteMessage.setType(InviteMessgeDao.TYPE_GROUP);
			inviteMessage.setTime(System.currentTimeMillis());
			new InviteMessgeDao(this).saveMessage(inviteMessage);
		}

	}

	/**
	 * Scans all stored group-apply messages for one with this group id and a time less than
	 * 86,400,000 ms (24 hours) ago. For example, a record from 23 hours ago returns true and one
	 * from 25 hours ago does not. An empty or null list returns false.
	 */
	private boolean hasRecentApply(final String groupId) {
		List<InviteMessage> applyGroupMessagesList = new InviteMessgeDao(
				GroupDetailsActivity.this).getApplyGroupMessagesList();
		if (applyGroupMessagesList != null
				&& applyGroupMessagesList.size() != 0) {
			for (InviteMessage msg : applyGroupMessagesList) {
				if (msg.getGroupId().equals(groupId)
						&& System.currentTimeMillis() - msg.getTime() < 1000 * 60 * 60 * 24) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 通过groupId获取群组信息
	 *
	 * @param id
	 * @param groupId
	 */
	private void loadGroupInfo(String id, int groupId) {

		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			// Skipped entirely when no user is logged in.
			HessianApi.getGroupInfo(user.getQdId(), CommonUtils2.getToken(getApplicationContext()), groupId, id, -1, new GroupInfoCallback(this));
		}
	}

	/**
	 * 通过群id获取群组成员
	 *
	 * @param id
	 * @param groupId
	 */
	private void loadGroupMembers(String id, int groupId) {

		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Also requires a current game, although game itself is not sent. The literal 4 matches
		// the four-icon cap in showMembers.
		if (user != null && game != null) {
			HessianApi.getGroupMembers(CommonUtils2.getToken(getApplicationContext()),
					user.getQdId(), groupId, id, 1, 4, new GroupMembersCallback(this));
		}
	}

	private ImageView blurredImage;

	private Bitmap blurBitmap;

	private LinearLayout memberLayout;

	private MImageView gameIcon;

	private TextView levelText;

	private TextView boyCountText;

	private TextView girlCountText;

	/**
	 * 展示模糊的群头像
	 *
	 * @param icon
	 */
	void showBlurredIcon(Bitmap icon) {
		if (icon != null) {
			// The previous blurred bitmap is recycled before a new one is built, so repeated icon
			// loads do not keep two copies alive.
			if (blurBitmap != null) {
				blurBitmap.recycle();
			}
			blurBitmap = null;
			// Draws the icon into a bitmap of the icon's own width and height, which is then
			// passed to BlurUtils.blur.
			blurBitmap = BlurUtils.drawableToBitmap(blurBitmap, new View(GroupDetailsActivity.this), icon.getWidth(), icon
					.getHeight(), 1,
					new BitmapDrawable(icon));

			Bitmap smallerBmp = BlurUtils.blur(
					GroupDetailsActivity.this, blurBitmap, 15);
			blurredImage.setImageBitmap(smallerBmp);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	void showMembers(List<GroupMember> members) {
		// A null list leaves the currently shown icons untouched. A non-null list replaces them
		// all.
		if (members != null) {
			memberLayout.removeAllViews();

			// Each icon is a 55dp square with 10dp to its right. One shared LayoutParams is reused
			// for every added view.
			int iconSize = CommonUtils2.dip2px(this, 55);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
			lp.rightMargin = CommonUtils2.dip2px(this, 10);

			// At most four members are drawn. For example, 7 members draws the first 4 in list
			// order.
			int size = members.size() > 4 ? 4 : members.size();

			for (int i = 0; i < size; i++) {
				RelativeLayout iconLayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.view_group_member_icon,
								null);
				RoundedImageView imageView = (RoundedImageView) iconLayout
						.findViewById(R.id.iv_groupmember_icon);

				TextView tag = (TextView) iconLayout.findViewById(R.id.tv_tag);
				// A cached detail entry for the member id takes precedence, so its icon replaces
				// the one carried in the member list.
				UserInfoDetailBean info = MApplication.getInstance()
						.getUserDetails().get(members.get(i).getMemberId());

				if (info == null) {
					imageView.loadImage(members.get(i).getUserIcon(), "photo", 100,
							100);
				} else {
					imageView.loadImage(info.getUserIcon(), "photo", 100, 100);
				}

				// Only members whose getIfManage is 1 get the tag made visible. The layout is
				// inflated fresh each pass, so no earlier state carries over.
				if (members.get(i).getIfManage() == 1) {
					tag.setText("群主");
					tag.setVisibility(View.VISIBLE);
				}

				memberLayout.addView(iconLayout, lp);
			}
		}
	}

	private void loadImage(String url) {

		ImageLoader.getInstance().loadImage(url, new IconLoadCallback(this));

	}

	private void loadGroupIcon(String icon, String avatarType) {
		String url = CommonUtils2.getImageUrl(icon, avatarType);
		ImageLoader.getInstance().loadImage(url, new BlurImageCallback(this));
	}

	private void setContainerAlpha(float alpha) {
		ViewHelper.setAlpha(container, alpha);
	}

	/**
	 * 设置动画方法为easeOutCubic
	 *
	 * @return current value
	 */
	public float easeOutCubic(float t, float b, float c, float d) {
		// Cubic ease-out: t/d − 1 runs from −1 to 0, so the result goes from b at t=0 to b+c at
		// t=d. For example, b=0, c=100, d=1, t=0.5 gives 100·(−0.125+1)=87.5.
		return c * ((t = t / d - 1) * t * t + 1) + b;
	}

}
