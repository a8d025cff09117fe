/*
 * Shows the profile of a user named by the "uid" intent extra, or of the signed-in user when that
 * extra is missing or empty. It does this through a set of HessianApi requests for details, game
 * roles, statistics, latest dynamic, groups and distance, each given a callback object built with
 * this activity. The package-private show, save and update methods render or store such results.
 * Fields such as uid, userInfo, attentionState, isInBlackList, isSelf and isHarassReport are
 * shared state between the click handlers and these methods. The "more" ActionSheet builds its
 * items in an order that onOtherButtonClick decodes by index.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.ChatPicAdapter;
import com.valvavia.tita.android.db.BlackUserRecord;
import com.valvavia.tita.android.db.UserInfoCache;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.ChatHelper;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.DistanceBean;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.modle.UserMessageBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.user.GameRoleItemView;
import com.valvavia.tita.android.view.user.UserGroupItemView;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener {
	/**
	 * Request code for DynamicActivity. onActivityResult reloads the whole profile only for this
	 * code with RESULT_OK.
	 */
	private final static int REQUEST_DYNAMIC_DETAIL = 0x1101;
	/**
	 * Set only in loadData and never cleared afterwards. When true, updateBottomVisibility hides
	 * the bottom bar and the "more" button.
	 */
	private boolean isSelf;// true:进入自己
	/**
	 * ZERO and ONE are compared both with attentionState and with ActionSheet button indices in
	 * onOtherButtonClick.
	 */
	private final static int ZERO = 0;
	private final static int ONE = 1;


	private TextView titleText;

	/**
	 * Detail of the viewed user, taken first from the global detail cache in loadUserDetail. It
	 * stays null on a cache miss, and then the send-message and "more" clicks do nothing.
	 */
	UserInfoDetailBean userInfo;
	private TextView titleNumberText;// titas号

	// 图片列表
	private GridView picGrid;
	private ChatPicAdapter picAdapter;
	/**
	 * The same list instance is handed to picAdapter and to PictureDetailActivity. updateUserInfo
	 * clears and refills it in place rather than replacing it.
	 */
	private ArrayList<String> photoList;

	// 游戏角色列表
	private LinearLayout gameRolesLayout;
	// 签名
	private TextView signText;

	// 动态
	EmojiconTextView dynamicDescText;// 动态内容
	private RoundedImageView dynamicIcon;// 动态图
	private TextView sexAgeText;// 性别和年龄
	private TextView dynamicTimeText;// 发表时间

	// 登录时间，距离
	private TextView loginTimeText;// 登录时间
	private TextView distanceText;// 距离
	private View separatorLine;

	// 群
	private LinearLayout groupLayout;

	// 星座
	private TextView astrologicalText;

	private LinearLayout bottomLayout;// 底部发送消息和添加关注布局
	/**
	 * Read once in initView. Entries carry the "tita_" prefix that checkInBlackList adds before
	 * comparing.
	 */
	private List<String> blackListUsernames;// 所有加入黑名单的用户
	/**
	 * Computed in loadData only when viewing someone else. It picks both the menu label and
	 * whether a press adds to or removes from the blacklist.
	 */
	boolean isInBlackList;// 对方是否在黑名单,true:是
	/**
	 * Set by showMoreMenu. It is true only when the sheet shows reportItems, so the next button
	 * press is read as a report reason instead of a menu action.
	 */
	private boolean isHarassReport;// 是否举报骚扰,true:是 ,弹窗时使用
	private Handler handler = new Handler();

	TextView attentionText;// 关注按钮
	/**
	 * 0 means not following and 1 means following. It starts at 0, which shows the follow button
	 * and the short menu.
	 */
	int attentionState = 0;// 关注状态

	/**
	 * Reason strings in fixed order. onOtherButtonClick uses the pressed button index directly as
	 * an index into this array.
	 */
	private String[] reportItems;
	private TextView emotionalStateText;// 感情状态
	String uid;// 被查看用户的qdid
	private LinearLayout userTagLayout;
	private List<GameRoleBeanV2> gameRoles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the onPageStart call in onResume, so the analytics page time covers the
		// visible period.
		MobclickAgent.onPageEnd("UserInfoActivity");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.user_info));
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);

		Button btnAhead = (Button) findViewById(R.id.btn_ahead);
		btnAhead.setOnClickListener(this);
		btnAhead.setVisibility(View.VISIBLE);
		btnAhead.setText(getString(R.string.more));

		titleNumberText = (TextView) findViewById(R.id.tv_tita_number);

		// 图片
		picGrid = (GridView) findViewById(R.id.gv_choose_pic);
		// This list is created empty before the adapter, so the grid starts blank until
		// updateUserInfo fills it.
		photoList = new ArrayList<String>();
		picAdapter = new ChatPicAdapter(this, photoList, 8);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(this);

		gameRolesLayout = (LinearLayout) findViewById(R.id.layout_game_roles_list);
		signText = (TextView) findViewById(R.id.tv_sign);
		dynamicDescText = (EmojiconTextView) findViewById(R.id.tv_dynamic_desc);
		dynamicIcon = (RoundedImageView) findViewById(R.id.iv_dynamic_icon);
		sexAgeText = (TextView) findViewById(R.id.tv_sex_age);
		dynamicTimeText = (TextView) findViewById(R.id.tv_dynamic_time);

		loginTimeText = (TextView) findViewById(R.id.tv_login_time);
		distanceText = (TextView) findViewById(R.id.tv_distance);
		separatorLine = findViewById(R.id.view_line);

		groupLayout = (LinearLayout) findViewById(R.id.layout_group_list);

		astrologicalText = (TextView) findViewById(R.id.tv_astrological);

		// 动态
		findViewById(R.id.layout_dynamic).setOnClickListener(this);

		// 底部发送消息和添加关注
		findViewById(R.id.layout_send_message).setOnClickListener(this);
		findViewById(R.id.layout_add_attention).setOnClickListener(this);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		attentionText = (TextView) findViewById(R.id.tv_add_attention);

		emotionalStateText = (TextView) findViewById(R.id.tv_emotional_state);

		userTagLayout = (LinearLayout) findViewById(R.id.layout_user_tag);

		// Applies the ActionSheet style to this activity's theme before any sheet is created from
		// it.
		setTheme(R.style.ActionSheetStyleIOS7);

		// 初始化举报列表
		reportItems = new String[4];
		reportItems[0] = getString(R.string.harass);
		reportItems[1] = getString(R.string.dvertisement);
		reportItems[2] = getString(R.string.eroticism);
		reportItems[3] = getString(R.string.improper_remarks);

		// Must run before loadData, because loadData calls checkInBlackList, which reads this
		// list.
		blackListUsernames = EMContactManager.getInstance()
				.getBlackListUsernames();

		// loadData sets isSelf, so updateBottomVisibility has to come after it to hide the bar on
		// one's own profile.
		loadData();// 加载数据
		updateBottomVisibility();// 更新单击布局显示
	}

	/**
	 * Own profile hides the bottom bar and the "more" button. Otherwise the follow button is
	 * refreshed from attentionState before both are shown.
	 */
	final void updateBottomVisibility() {
		if (isSelf) {
			bottomLayout.setVisibility(View.GONE);
			findViewById(R.id.btn_ahead).setVisibility(View.GONE);
		} else {
			updateAttentionButton();
			bottomLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_ahead).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// With no signed-in user, nothing is loaded: uid stays null and isSelf stays false.
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			// A missing or empty extra falls back to the signed-in user's id, which then makes
			// isSelf true.
			uid = getIntent().getStringExtra("uid");
			if (uid == null || uid.length() == 0) {
				uid = user.getQdId();
			}

			if (uid.equals(user.getQdId())) {// 自己
				isSelf = true;
			}

			if (!isSelf) {
				isInBlackList = checkInBlackList(uid);
			}

			// Each loader receives the signed-in user's id as userId and reads the viewed user's
			// id from the uid field.
			loadUserDetail(user.getQdId());// 获取用户详情
			loadGameRoles(user.getQdId());// 获取角色
			// 获取粉丝数，关注数，客人数
			loadFansCount(user.getQdId());
			// 获取动态
			loadDynamic(user.getQdId());
			loadGroups(user.getQdId());// 获取所在群
			loadDistance(user.getQdId());// 获取距离和最近登录时间
		}
	}

	/**
	 * 显示更多菜单
	 * 
	 * @param items
	 *            第一项是骚扰时按举报内容处理
	 */
	public void showMoreMenu(String[] items) {
		// A null or empty array shows nothing and leaves isHarassReport as it was.
		if (items == null || items.length == 0) {
			return;
		}

		// Only reportItems starts with the harass string. The "more" menu starts with report or
		// cancel_attention, so this check tells the two sheets apart.
		if (items[0].equals(getString(R.string.harass))) {
			isHarassReport = true;// 举报骚扰
		} else {
			isHarassReport = false;
		}

		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(items).setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * 更新用户信息
	 */
	final void updateUserInfo() {
		// Nothing is refreshed until a detail bean is present, either from the cache or after a
		// save.
		if (userInfo == null) {
			return;
		}
		// 昵称
		titleText.setText((userInfo.getNickName() == null) ? getString(R.string.user_info) : userInfo.getNickName());
		// titas号
		titleNumberText.setText(userInfo.getQdId());

		// 图片
		if (userInfo.getPhotoList() == null || userInfo.getPhotoList().size() == 0) {// 使用头像
			if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
				photoList.clear();
				photoList.add(userInfo.getUserIcon());
			}
		} else {
			int photoSize = userInfo.getPhotoList().size();
			photoList.clear();
			String url;
			// Null URLs are skipped. For example, [a, null, b] yields two grid cells, a and b, and
			// the positions passed to PictureDetailActivity follow this filtered list.
			for (int i = 0; i < photoSize; i++) {
				url = userInfo.getPhotoList().get(i);
				if (url != null) {
					photoList.add(url);
				}
			}
		}
		picAdapter.setData(photoList);

		// 签名
		String userSign = userInfo.getSignMsg();
		// An empty or null signature leaves the text view as it was instead of clearing it.
		if (userSign != null && userSign.length() != 0) {
			signText.setText(userInfo.getSignMsg());
		}

		// 感情状态
		String emotion = null;
		int emotionStatus = userInfo.getEmotionStatus();
		// Codes 0 to 3 map to the four state strings. Any other code leaves emotion null, which
		// clears the text below.
		switch (emotionStatus) {
		case 0:
			emotion = getText(R.string.single).toString();
			break;

		case 1:
			emotion = getText(R.string.loving).toString();
			break;
		case 2:
			emotion = getText(R.string.same_sex).toString();
			break;
		case 3:
			emotion = getText(R.string.married).toString();
			break;
		}
		emotionalStateText.setText(emotion == null ? "" : emotion);

		// 性别年龄
		int age = 0;
		String birthday = userInfo.getBirthday();
		if (!TextUtils.isEmpty(birthday)) {
			// A birthday containing a dash is parsed as a date string. Any other non-empty value
			// is passed to getAgeFromTime. An empty birthday leaves the age text unset.
			if (birthday.contains("-")) {
				age = CommonUtils2.getAge(CommonUtils2.parseBirthday(birthday));
			} else {
				age = CommonUtils2.getAgeFromTime(birthday);
			}
			sexAgeText.setText(String.valueOf(age));
		}
		// Runs even when the birthday is empty, so the sex badge is shown with whatever text the
		// view already has.
		setSex(userInfo.getSex());
		// 星座
		String astrological = CommonUtils2.getConstellation(birthday);
		if (!TextUtils.isEmpty(astrological)) {
			astrologicalText.setText(astrological);
		}

		// 关注按钮
		updateAttentionButton();

		// 标签
		HashMap<String, String> hashTags = MApplication.getInstance().getUserTags();
		if (hashTags.isEmpty()) {
			GameHelper.loadUserTags(this);
			hashTags = MApplication.getInstance().getUserTags();
		}
		String userTag = userInfo.getUserTag();
		if (!TextUtils.isEmpty(userTag)) {
			// userTag is a comma-separated id list. For example, "3,7" looks up keys "3" and "7"
			// and adds one view per non-empty name. Old tag views are removed only when a new list
			// is present.
			String[] tags = userTag.split(",");
			userTagLayout.removeAllViews();
			for (int i = 0; i < tags.length; i++) {
				addUserTag(hashTags.get(tags[i]));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("UserInfoActivity");
		MobclickAgent.onResume(this);
	}

	/**
	 * Empty names are skipped. The view is inflated without a parent, so explicit wrap-content
	 * params with a 5 dp right margin are supplied when adding it.
	 */
	private void addUserTag(String tag) {
		if (TextUtils.isEmpty(tag)) {// 不显示空标签
			return;
		}
		TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_tag,
				null);
		tagView.setText(tag);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = CommonUtils2.dip2px(this, 5.0F);
		tagView.setVisibility(View.VISIBLE);
		userTagLayout.addView(tagView, params);
	}

	/**
	 * States other than 0 or 1 leave the button untouched.
	 */
	final void updateAttentionButton() {
		if (attentionState == ZERO) {// 没有关注，显示关注按钮
			attentionText.setText(getString(R.string.add_attention));
			findViewById(R.id.layout_add_attention).setVisibility(View.VISIBLE);
		} else if (attentionState == ONE) {// 已经关注，隐藏关注布局
			attentionText.setText(getString(R.string.cancel_attention));
			// While following, the follow layout is hidden. Unfollowing is offered only as the
			// first item of the "more" menu.
			findViewById(R.id.layout_add_attention).setVisibility(View.GONE);
		}
	}

	/**
	 * 加载用户详情信息
	 * 
	 * @param userId
	 *            当前用户
	 */
	private void loadUserDetail(String userId) {
		// Falls back to the signed-in user's id when uid was never set.
		if (TextUtils.isEmpty(uid)) {
			uid = userId;
		}
		// The cache is keyed by the viewed user's id. A hit with a non-empty id is shown at once,
		// before the request returns.
		userInfo = MApplication.getInstance().getUserDetailCache().get(uid);

		if (userInfo != null && !TextUtils.isEmpty(userInfo.getQdId())) {
			updateUserInfo();// 更新显示
		}

		// Version 0 is sent when nothing is cached. Otherwise the cached detailVersion is sent,
		// and UserDetailCallback receives the same version.
		int version;
		if (userInfo == null) {
			version = ZERO;
		} else {
			version = userInfo.getDetailVersion();
		}

		HessianApi.getUserDetail(CommonUtils2.getToken(this), userId, uid,
				version, new UserDetailCallback(this,
						version));
	}

	/**
	 * Only beans with an id and at least one photo are stored. The first photo becomes the icon
	 * URL, and version is copied into detailVersion, which loadUserDetail later sends. Beans
	 * without photos are not cached at all, neither on disk nor in memory.
	 */
	public void saveUserDetail(UserInfoDetailBean bean) {
		if (bean != null && bean.getQdId() != null
				&& bean.getPhotoList() != null
				&& bean.getPhotoList().size() != 0) {
			bean.setUserIconUrl(bean.getPhotoList().get(0));
			bean.setDetailVersion(bean.getVersion());

			new UserInfoCache(this).save(bean);// 缓存

			// 添加到全局缓存中
			MApplication.getInstance().getUserDetailCache().put(bean.getQdId(), bean);
		}
	}

	/**
	 * 角色列表数据
	 * 
	 * @param list
	 */
	void showGameRoles(List<GameRoleBeanV2> list) {
		// Null hides the section. An empty list keeps the section visible with no rows, unlike
		// showGroups, which hides an empty list.
		if (list == null) {
			setGameRolesVisibility(View.GONE);
		} else {
			setGameRolesVisibility(View.VISIBLE);

			gameRolesLayout.removeAllViews();
			if (list != null) {
				int size = list.size();
				GameRoleItemView item;
				for (int i = 0; i < size; i++) {
					item = new GameRoleItemView(this);
					item.setData(list.get(i));
					gameRolesLayout.addView(item);
				}
			}
		}
	}

	/**
	 * 群
	 * 
	 * @param list
	 */
	void showGroups(List<GroupBeanV2> list) {
		// Null or empty hides the whole group section. Otherwise old rows are removed before new
		// ones are added.
		if (list == null || list.size() == 0) {
			setGroupVisibility(View.GONE);
		} else {
			setGroupVisibility(View.VISIBLE);

			groupLayout.removeAllViews();
			if (list != null) {
				int size = list.size();
				UserGroupItemView item;
				GroupBeanV2 bean;
				for (int i = 0; i < size; i++) {
					bean = list.get(i);
					item = new UserGroupItemView(this);
					// Each row gets its own listener bound to that row's bean.
					item.setOnClickListener(new GroupClickListener(this, bean));
					item.setData(bean);
					groupLayout.addView(item);
				}
			}
		}
	}

	private void setGroupVisibility(int visibility) {
		findViewById(R.id.layout_group).setVisibility(visibility);
	}

	private void setGameRolesVisibility(int visibility) {
		findViewById(R.id.layout_game_roles).setVisibility(visibility);
	}

	/**
	 * 显示性别
	 * 
	 * @param sex
	 *            0男，其他女
	 */
	public void setSex(int sex) {
		// 显示性别
		Drawable drawable = null;
		// 0 selects the male icon and background. Every other value, including negative ones,
		// selects the female ones.
		if (sex == 0) {// 男
			drawable = getResources().getDrawable(R.drawable.boy);
			sexAgeText
					.setBackgroundResource(R.drawable.bg_sex_man);
		} else {// 女
			drawable = getResources().getDrawable(R.drawable.girl);
			sexAgeText
					.setBackgroundResource(R.drawable.bg_sex_woman);
		}

		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; otherwise the icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		sexAgeText.setCompoundDrawables(drawable, null, null, null);
		sexAgeText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		// The chat user id is the qdid with the "tita_" prefix, the same form used in the
		// blacklist.
		case R.id.layout_send_message:
			if (userInfo != null) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
				intent.putExtra("user", userInfo);
				intent.putExtra("userId", "tita_" + userInfo.getQdId());
				startActivity(intent);
			}
			break;

		// Started for result, so a RESULT_OK return reloads the profile through onActivityResult.
		case R.id.layout_dynamic:
			Intent dyIntent = new Intent(this, DynamicActivity.class);
			dyIntent.putExtra("uid", uid);
			startActivityForResult(dyIntent, REQUEST_DYNAMIC_DETAIL);
			break;

		case R.id.layout_add_attention:
			toggleAttention();
			break;

		// Menu examples. Not following and not blacklisted gives [report, black]. Following gives
		// [cancel_attention, report, black]. On one's own profile the blacklist item is left out.
		case R.id.btn_ahead:
			if (userInfo != null) {
				List<String> list = new ArrayList<String>();
				// The order of these items fixes the button indices handled in
				// onOtherButtonClick; add or reorder items in both places together.
				if (attentionState == ZERO) {
					list.add(getString(R.string.report));
				} else if (attentionState == ONE) {
					list.add(getString(R.string.cancel_attention));
					list.add(getString(R.string.report));
				}

				if (!isSelf) {
					if (isInBlackList) {
						list.add(getString(R.string.cancel_black));
					} else {
						list.add(getString(R.string.black));
					}
				}
				// The list is copied into an array because showMoreMenu and the ActionSheet take
				// String[].
				String[] items = new String[list.size()];

				for (int i = 0; i < list.size(); i++) {
					items[i] = list.get(i);
				}

				showMoreMenu(items);
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped grid position is passed as the start index into the full photoList.
		if (photoList != null && photoList.size() != 0) {
			Intent intent = new Intent(this, PictureDetailActivity.class);
			intent.putStringArrayListExtra("DataList", photoList);
			intent.putExtra("method", "photo");
			intent.putExtra("index", position);
			startActivity(intent);
		}
	}

	/**
	 * 关注或取消关注用户
	 */
	private void toggleAttention() {
		// With no signed-in user or no qdid, no request is made.
		UserBeanV2 currentUser = MApplication.getInstance().getUserV2();
		if (currentUser == null || currentUser.getQdId() == null) {
			return;
		}

		String type;

		// Only state 0 sends "attention". Any other state sends "cancelAttention". The callback
		// receives the same type string.
		if (attentionState == ZERO) {// 关注用户
			type = "attention";
		} else {// 取消关注
			type = "cancelAttention";
		}

		AttentionCallback callback = new AttentionCallback(this, type);
		HessianApi.setAttention(currentUser.getQdId(), CommonUtils2.getToken(this), uid, type, callback);
	}

	/**
	 * 发送和好友打招呼消息
	 */
	private void sendHelloMessage(String userId, String content) {
		// Failures while getting the conversation are caught and printed. The conversation then
		// stays null, and no message is built or sent.
		EMConversation conversation = null;
		try {
			conversation = EMChatManager.getInstance().getConversation(userId);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (conversation != null) {
			// 创建一条文本消息
			EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
			// 设置消息body
			TextMessageBody txtBody = new TextMessageBody(content);
			msg.addBody(txtBody);
			// 设置接收人
			msg.setReceipt(userId);

			// The sender's nickname, icon and qdid go into message attributes, with empty strings
			// in place of nulls.
			String userName = "";
			if (MApplication.getInstance().getUserV2().getNickName() != null) {
				userName = MApplication.getInstance().getUserV2().getNickName();
			}
			// 用户头像在主服务器上的地址
			String userIcon = "";
			if (MApplication.getInstance().getUserV2().getUserIcon() != null) {
				userIcon = MApplication.getInstance().getUserV2().getUserIcon();
			}
			// 用户qdid
			String qdId = "";
			if (MApplication.getInstance().getUserV2().getQdId() != null) {
				qdId = MApplication.getInstance().getUserV2().getQdId();
			}
			// 扩展字段,用来保存用户的昵称
			msg.setAttribute("msg_user_name", userName);
			// 保存用户头像在主服务器上的地址
			msg.setAttribute("msg_user_icon", userIcon);
			// 保存qdid
			msg.setAttribute("qd_id", qdId);

			// 把messgage加到conversation中
			conversation.addMessage(msg);

			// 发送消息
			EMChatManager.getInstance().sendMessage(msg,
					new SendMessageCallback2(this, userId));

			// Marks the global message state as changed after the send is started.
			MApplication.getInstance().setMessageChanged(true);
		}
	}

	/**
	 * 确保用户存在
	 * 
	 * @param userId
	 *            用户Id
	 */
	void ensureMessageUser(String userId) {
		// A null map does nothing, and an existing key is left alone. If userInfo lacks a nickname
		// or a non-empty first photo, ChatHelper.addMessageUser is called with the signed-in
		// user's uid. Otherwise an entry is built from userInfo and stored under userInfo's uid.
		Map<String, UserMessageBean> users = MApplication.getInstance().getMessageUsers();
		if (users != null) {
			if (!users.containsKey(userId)) {
				if (userInfo == null
						|| TextUtils.isEmpty(userInfo.getNickName())
						|| userInfo.getPhotoList() == null || userInfo.getPhotoList().size() == 0
						|| TextUtils.isEmpty(userInfo.getPhotoList().get(0))) {// 用户不存在
					if (MApplication.getInstance().getUserV2() != null) {
						ChatHelper.addMessageUser(this, MApplication.getInstance()
								.getUserV2().getUid(), "",
								userId, false, null);// 添加用户
					}
				} else {// 用户信息完整
					UserMessageBean bean = new UserMessageBean();
					bean.setUid(userInfo.getUid());
					bean.setHxName(userInfo.getNickName());
					bean.setUserIcon(userInfo.getPhotoList().get(0));
					users.put(userInfo.getUid(), bean);
				}
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int whichButton) {
		// The pressed index is read as a position in reportItems, and that reason string is
		// reported.
		if (isHarassReport) {
			if (whichButton <= reportItems.length) {
				reportUser(reportItems[whichButton]);
			}
		} else {// 弹出更多菜单时
			// Not following means index 0 is report and index 1 is the blacklist toggle. Following
			// shifts them to 1 and 2, with index 0 as unfollow.
			if (attentionState == ZERO) {
				switch (whichButton) {
				case ZERO:
					// Showing reportItems sets isHarassReport, so the next press is read as a
					// reason.
					showMoreMenu(reportItems);
					break;
				case ONE:
					if (isInBlackList) {
						removeFromBlackList(uid);
					} else {
						addToBlackList(uid);
					}
					break;
				}
			} else if (attentionState == ONE) {
				switch (whichButton) {
				case ZERO:
					toggleAttention();
					break;
				case ONE:
					showMoreMenu(reportItems);
					break;
				case 2:
					if (isInBlackList) {
						removeFromBlackList(uid);
					} else {
						addToBlackList(uid);
					}
					break;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult ");
		// 从动态界面返回后刷新
		if (requestCode == REQUEST_DYNAMIC_DETAIL) {
			if (resultCode == RESULT_OK) {
				loadData();
			}
		}
	}

	/**
	 * 举报用户
	 */
	private void reportUser(String reportType) {
		// This local uid is the reporter, the signed-in user. this.uid is the user being reported.
		String uid = MApplication.getInstance().getUserV2().getQdId();
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(this.uid)) {
			return;
		}

		BlackUserRecord blackUserRecord = new BlackUserRecord(this);
		// BlackUserRecord decides whether this user may be reported again. If not, only a toast is
		// shown.
		if (!blackUserRecord.canReport(this.uid)) {
			// 已经上报过这个用户啦
			Toast.makeText(this, "您已经举报过该用户啦", Toast.LENGTH_SHORT).show();
		} else {
			int type = 1;
			ReportCallback2 callback = new ReportCallback2(this, uid,
					blackUserRecord);
			HessianApi.reportUser(CommonUtils2.getToken(this), uid, this.uid,
					reportType, type, callback);
		}
	}

	/**
	 * 加载角色
	 */
	private void loadGameRoles(String userId) {
		// Requests the viewed user's game roles, using a FansCountCallback built with this
		// activity.
		FansCountCallback callback = new FansCountCallback(this);
		HessianApi.getGameRoles(CommonUtils2.getToken(this), userId, uid, callback);
	}

	/**
	 * 加载用户粉丝数，关注数和客人数
	 */
	private void loadFansCount(String userId) {
		// Requests statistics for the viewed user, passing the signed-in id as the first argument.
		StatisticsCallback callback = new StatisticsCallback(this);
		HessianApi.getUserStatistics(userId, CommonUtils2.getToken(this), uid, callback);
	}

	/**
	 * 加载动态
	 */
	private void loadDynamic(String userId) {
		DynamicCallback callback = new DynamicCallback(this);
		HessianApi.getDynamicList(CommonUtils2.getToken(this), userId, uid,
				StaticData.DYNAMIC_TYPE_PERSONAL, "",
				1, 1, null, null, callback);
	}

	/**
	 * 显示动态
	 */
	void showDynamic(DynamicBean2 bean) {
		// A null bean changes nothing. Empty text shows the placeholder, and the first picture, if
		// any, is loaded as a 100 by 100 thumbnail.
		if (bean != null) {
			// 没有动态显示默认文字
			if (TextUtils.isEmpty(bean.getTxt())) {
				dynamicDescText.setText(getString(R.string.no_dynamic));
			} else {
				dynamicDescText.setText(bean.getTxt());
			}
			if (bean.getPics() == null || bean.getPics().size() == 0) {
				dynamicIcon.setVisibility(View.GONE);
			} else {
				dynamicIcon.setVisibility(View.VISIBLE);
				dynamicIcon.loadImage(bean.getPics().get(0), "news", 100, 100);
			}
			String date = bean.getRelease_date();
			if (!TextUtils.isEmpty(date)) {
				// This literal relative-time string is shown as is. Any other value is parsed and
				// reformatted, and a parse failure leaves the previous text.
				if (bean.getRelease_date().equals("1分钟前")) {
					dynamicTimeText.setText(date);
				} else {
					try {
						String time = DateUtils2.formatTime(CommonUtils2.parseTime(date));
						dynamicTimeText.setText(time);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 获取所在群组列表
	 */
	private void loadGroups(String userId) {
		// Requests the viewed user's groups, using a GameRoleCallback built with this activity.
		GameRoleCallback callback = new GameRoleCallback(this);
		HessianApi.getUserGroups(CommonUtils2.getToken(this), userId, uid, callback);
	}

	/**
	 * 查找游戏图标
	 * 
	 * @param games
	 * @param gameId
	 *            用户参加的游戏
	 */
	private String findGameIcon(List<GameBean> games, String gameId) {
		if (games != null && !TextUtils.isEmpty(gameId)) {// 游戏列表不为空并且用户参加的游戏不为空
			int size = games.size();
			for (int i = 0; i < size; i++) {
				if (gameId.equals(games.get(i).getGameId())) {
					return games.get(i).getGameIcon();
				}
			}
		}
		return null;
	}

	/**
	 * 加载距离信息
	 */
	private void loadDistance(String userId) {

		// Without a known location or either id, no request is made and the distance and login
		// views keep their layout defaults.
		BDLocation location = MApplication.getInstance().getLocation();

		if (location != null && !TextUtils.isEmpty(userId)
				&& !TextUtils.isEmpty(uid)) {
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();

			HessianApi.getDistance(CommonUtils2.getToken(this), userId, longitude,
					latitude, uid, new DistanceCallback(this));
		}
	}

	/**
	 * 显示距离
	 * 
	 * @param bean
	 */
	void showDistance(DistanceBean bean) {
		if (bean != null) {
			String distance = bean.getDist();
			String date = bean.getUp_date();
			if (!TextUtils.isEmpty(distance)) {
				// An empty distance hides the distance view. A non-empty one is formatted and
				// suffixed with "km".
				distanceText.setText(CommonUtils2.formatDistance(distance) + "km");
			} else {
				distanceText.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(date)) {
				try {
					String time = DateUtils2.formatTime(CommonUtils2.parseTime(date));
					loginTimeText.setText(time);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 距离和最近登录都不为空显示线
			if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(date)) {
				separatorLine.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 检查用户是否在黑名单
	 * 
	 * @param userId
	 *            被查看用户的qdid
	 * @return true:在黑名单，false 不在
	 */
	private boolean checkInBlackList(String userId) {
		// The id is prefixed before comparing. For example, "1001" matches the entry "tita_1001".
		// An empty id or a missing list gives false.
		if (!TextUtils.isEmpty(userId) && blackListUsernames != null) {
			userId = "tita_" + userId;
			int length = blackListUsernames.size();
			for (int i = 0; i < length; i++) {
				if (userId.equals(blackListUsernames.get(i))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 添加对方到黑名单
	 * 
	 * @param userId
	 *            用户qdid
	 */
	private void addToBlackList(String userId) {
		// The loading dialog is shown first, and the blacklist change then runs on a separate
		// thread built with this activity.
		if (!TextUtils.isEmpty(userId)) {
			CommonUtils2.showLoadingDialog(this);
			new BlackListAddThread(this, userId).start();
		}
	}

	/**
	 * 从黑名单移除对方
	 * 
	 * @param userId
	 *            用户qdid
	 */
	private void removeFromBlackList(String userId) {
		// Same pattern as addToBlackList: the dialog is shown, then a removal thread is started
		// for the given id.
		if (!TextUtils.isEmpty(userId)) {
			CommonUtils2.showLoadingDialog(this);
			new BlackListRemoveThread(this, userId).start();
		}
	}
}
