package com.valvavia.tita.android.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.db.GroupInfoStore;
import com.valvavia.tita.android.db.TeamDisbandHelper;
import com.valvavia.tita.android.db.UserInfoCache;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.SimpleTalk;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.team.modle.TeamModleV2;
import com.valvavia.tita.android.widget.roundimageview.RoundImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row for one conversation. When the conversation lacks a name or icon, a server lookup is
 * started, and its callback writes the result back and re-renders the row.
 */
public class MessageItemView extends LinearLayout {
	private RoundedImageView iconView;
	private TextView nameView;
	private EmojiconTextView signView;
	private TextView unReadMsgView;
	private TextView messageTime;
	private SimpleTalk mData;
	/**
	 * This list is reused for each single-user query and cleared before every request.
	 */
	private List<String> qdids = new ArrayList<String>();
	private RoundImageView badge;
	private LinearLayout contactPhotoLayout;

	Context mContext;

	public MessageItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public MessageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_message_item, this);

		iconView = (RoundedImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		signView = (EmojiconTextView) findViewById(R.id.signature);
		unReadMsgView = (TextView) findViewById(R.id.unread_msg_number);
		messageTime = (TextView) findViewById(R.id.message_time);
		contactPhotoLayout = (LinearLayout) findViewById(R.id.contact_photo);
		// The badge attaches to contactPhotoLayout, so the layout must be inflated and looked up
		// before this line.
		badge = new RoundImageView(mContext, contactPhotoLayout);

	}

	public void setData(SimpleTalk item) {
		mData = item;
		if (mData != null) {
			// A lookup starts only when the name or icon is empty. The row is still drawn at once
			// with whatever is present, and updateUI redraws it when the reply arrives.
			if (TextUtils.isEmpty(mData.getName()) || TextUtils.isEmpty(mData.getIcon())) {
				if ("0".equals(item.getMessageType())) {// 单聊
					String qdId = CommonUtils2.toQdId(item.getId());
					getUserBasic(qdId, item);
				} else if ("2".equals(item.getMessageType())) {// 组队信息
					String messageGroupId = item.getStId();
					getTeamInfo(messageGroupId, item);
				} else if ("1".equals(item.getMessageType())) {// 群
					String groupId = item.getGroupId();
					getGroupDetail(groupId, item);
				}
			}
			setData2UI(mData);
		}
	}

	/**
	 * The fixed notification types are tested before isGroup, so they keep their built-in icons
	 * even when the conversation is a group.
	 */
	public void setData2UI(SimpleTalk data) {
		if (data != null) {
			if ((data.getMessageType() != null && data.getMessageType().equals("group_message"))) {// 系统通知消息
				iconView.setImageResource(R.drawable.icon_system_notification);
				nameView.setText(data.getName());
			} else if ((data.getMessageType() != null && data.getMessageType().equals("recommend_message"))) {// 好友推荐消息
				iconView.setImageResource(R.drawable.icon_recommend_message);
				nameView.setText(data.getName());

			} else if ((data.getMessageType() != null && data.getMessageType().equals("invite_team_message"))) {// 组队邀请消息
				iconView.setImageResource(R.drawable.icon_system_notification);
				nameView.setText(data.getName());

			} else if ((data.getMessageType() != null && data.getMessageType().equals("invite_comment"))) {// 评论
				iconView.setImageResource(R.drawable.icon_message_notice);
				nameView.setText(data.getName());
			} else if ((data.getMessageType() != null && data.getMessageType().equals("9"))) {// 官方消息
				iconView.setImageResource(R.drawable.official_icon);
				nameView.setText(data.getName());
			} else if (data.isGroup()) {// 是否是群
				// Only the last character of the type is tested here. A group whose type ends in
				// neither "1" nor "2" leaves the icon and name as they were.
				if (!TextUtils.isEmpty(data.getMessageType()) && data.getMessageType().endsWith("1")) {// 群
					nameView.setText(data.getName());
					iconView.loadImage(data.getIcon(), "group");
				} else if (!TextUtils.isEmpty(data.getMessageType()) && data.getMessageType().endsWith("2")
						&& MApplication.getInstance().getTeamsV2() != null
						&& MApplication.getInstance().getTeamsV2().containsKey(data.getId())) {// 组队信息
					TeamModleV2 temp = MApplication.getInstance().getTeamsV2().get(data.getId());
					iconView.loadImage(temp.getUserIcon(), "photo");
					nameView.setText(temp.getDeclaration());
				}
			} else {
				// An empty icon URL is replaced by the key "default" before loading.
				iconView.loadImage(TextUtils.isEmpty(data.getIcon()) ? "default" : data.getIcon(), "photo");
				nameView.setText(data.getName());
			}

			if (data != null && data.getMessage() != null) {
				// Image and location messages are matched by EMMessage.Type name and shown as
				// fixed placeholders. If the message is null, the preview text is left unchanged.
				if (data.getType() != null && data.getType().equals(EMMessage.Type.IMAGE.name()))
					signView.setText("[图片]");
				else if (data.getType() != null && data.getType().equals(EMMessage.Type.LOCATION.name()))
					signView.setText("[位置]");
				else if (Arrays.asList(SmileUtils.extras).contains(data.getMessage())) {
					signView.setText("[表情]");
				} else {
					try {
						signView.setText(data.getMessage());
					} catch (ClassCastException e) {
						e.printStackTrace();
					} catch (Exception e) {

					}
				}

			}

			signView.setVisibility(View.VISIBLE);

			messageTime.setText(CommonUtils2.formatTime(data.getTime()));

			// Zero or negative hides the badge. Counts above 99 are capped in the text, e.g. 42
			// shows "42" and 150 shows "99+".
			int unreadCount = data.getUnReadMsgCount();
			if (unreadCount > 0) {
				badge.setVisibility(View.VISIBLE);
				badge.setText(unreadCount > 99 ? "99+" : unreadCount + "");
				badge.showBadge();
			} else {
				badge.hideBadge();
			}
		}

	}

	/**
	 * 获取用户信息
	 * 
	 * @param qdId
	 * @param data
	 */
	private void getUserBasic(String qdId, final SimpleTalk data) {
		// Nothing is requested unless both the target id and the logged-in user's qdId are
		// non-empty.
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (!TextUtils.isEmpty(qdId) && user != null && !TextUtils.isEmpty(user.getQdId())) {
			qdids.clear();
			qdids.add(qdId);
			HessianApi.queryUserDetails(UserInfoDetailBean.class, user.getQdId(), CommonUtils2.getToken(mContext), qdids,
					new HessianCallback() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSucced(HessianResult result) {
							super.onSucced(result);

							// Only code 200 with at least one result updates anything. Failures
							// and empty lists leave the row as it is.
							if (result.getCode() == 200) {
								List<?> userDetails = result.getObjectList();
								if (userDetails != null && userDetails.size() > 0) {
									UserInfoDetailBean bean = (UserInfoDetailBean) userDetails.get(0);
									// The icon is copied into userIcon before the bean is cached,
									// so readers of either field see the same URL.
									bean.setUserIcon(bean.getIcon());
									MApplication.getInstance().getUserDetails().put(bean.getQdId(), bean);
									// 更新数据库
									UserInfoCache cache = new UserInfoCache(mContext);
									// updateUI stores the name and icon in the SimpleTalk, so a
									// later setData on the same object skips the lookup. The row
									// is redrawn before the database write.
									updateUI(bean.getIcon(), bean.getNickName(), data);
									cache.save(bean);
								}
							}
						}

						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
						}
					});
		}

	}

	/**
	 * 获取组队详情
	 * 
	 * @param messageGroupId
	 * @param data
	 */
	private void getTeamInfo(String messageGroupId, final SimpleTalk data) {
		final UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			// categoryId and index stay -1 unless the id splits into exactly three parts. The
			// first two parts must be numeric, or parseInt throws NumberFormatException.
			int categoryId = -1;
			int index = -1;
			String[] temp = CommonUtils2.splitId(messageGroupId);
			if (temp != null && temp.length == 3) {// 组队信息
				categoryId = Integer.parseInt(temp[0]);
				index = Integer.parseInt(temp[1]);
			}

			HessianApi.queryTeamInfo(TeamModleV2.class, user.getQdId(), CommonUtils2.getToken(mContext), index, categoryId,
					messageGroupId, -1, new HessianCallback() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSucced(HessianResult result) {
							super.onSucced(result);
							if (result.getCode() == 200) {
								TeamModleV2 bean = (TeamModleV2) result.getObject();
								// The team is cached by message group id, which the team branch of
								// setData2UI looks up by conversation id.
								MApplication.getInstance().getTeamsV2().put(bean.getMsgGroupId(), bean);
								TeamDisbandHelper disbandHelper = new TeamDisbandHelper(mContext);
								disbandHelper.handle(bean);
								updateUI(bean.getUserIcon(), bean.getDeclaration(), data);
							}
						}

						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
						}
					});
		}
	}

	/**
	 * 获取群详情
	 * 
	 * @param groupId
	 * @param data
	 */
	private void getGroupDetail(final String groupId, final SimpleTalk data) {
		final UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null) {
			// tGroupId stays "-1" unless the id splits into exactly two parts, in which case the
			// first part is used. It must parse as an int.
			String tGroupId = "-1";
			String[] temp = CommonUtils2.splitId(groupId);
			if (temp != null && temp.length == 2) {
				tGroupId = temp[0];
			}
			if (!TextUtils.isEmpty(tGroupId)) {
				HessianApi.queryGroupDetail(user.getQdId(), CommonUtils2.getToken(mContext), Integer.parseInt(tGroupId), groupId, -1,
						new HessianCallback() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSucced(HessianResult result) {
								super.onSucced(result);
								if (result.getCode() == 200) {
									GroupBeanV2 bean = (GroupBeanV2) result.getObject();
									// Groups are cached by group account and also saved to the
									// database before the row is redrawn.
									MApplication.getInstance().getGroupsV2().put(bean.getGroupAccount(), bean);
									new GroupInfoStore(mContext).save(bean);
									updateUI(bean.getIcon(), bean.getName(), data);
								}
							}

							@Override
							public void onFailure(Throwable t) {
								super.onFailure(t);
							}
						});
			}
		}
	}

	/**
	 * This changes the shared SimpleTalk in place and then redraws it.
	 */
	final void updateUI(String icon, String name, SimpleTalk data) {
		data.setIcon(icon);
		data.setName(name);
		setData2UI(data);
	}
}
