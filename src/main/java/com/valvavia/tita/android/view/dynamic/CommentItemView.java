/*
 * Renders one comment on a post as a row with avatar, name, content, city, formatted time, an age
 * badge tinted by sex and a floor number. When the comment answers someone, the content gets a
 * prefix with a tappable reply target. Callers call setFlow and setDynamicId before setData:
 * setData reads the floor, and deleteComment needs the post id. A long press on the row offers
 * delete/copy to the signed-in author and reply/copy to anyone else. A delete that returns code
 * 200 reports the row's tagged position to the CommentChangeListener.
 */
package com.valvavia.tita.android.view.dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.listener.CommentChangeListener;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class CommentItemView extends LinearLayout implements View.OnClickListener,
		View.OnLongClickListener {

	// 消息
	private RoundedImageView mUserIcon;
	private TextView mNickName, mTime;
	private EmojiconTextView mCommentContent;
	private TextView mSexBirthdayTv;
	private TextView mFlowNumber;
	/**
	 * The reply button. setData tags it with the bound comment, and the reply entry of the
	 * long-press dialog triggers its click.
	 */
	ImageView mReplyTv;

	/**
	 * The floor shown as "<n>楼". It is 0 until setFlow runs and is read only in setData, so
	 * changing it later shows nothing until the next bind.
	 */
	private int mFlow;
	/**
	 * The post id for deletion. deleteComment sends nothing while it is null or empty.
	 */
	private String mDynamicId;

	// 评论位置
	private TextView mLocationTv;

	// 评论信息
	CommentBean mCommentBean;

	// 评论变化监听
	CommentChangeListener mOnCommentChangeListener;

	private LayoutInflater mLayoutInflater;

	public CommentItemView(Context context) {
		super(context);
		init();
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mLayoutInflater = LayoutInflater.from(getContext());
		mLayoutInflater.inflate(R.layout.view_comment_item, this);

		mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
		mUserIcon.setOnClickListener(this);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mNickName.setOnClickListener(this);
		mCommentContent = (EmojiconTextView) findViewById(R.id.tv_comment_content);
		mTime = (TextView) findViewById(R.id.tv_comment_time);
		mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
		mFlowNumber = (TextView) findViewById(R.id.tv_flow_number);
		mReplyTv = (ImageView) findViewById(R.id.iv_comment_reply);
		mLocationTv = (TextView) findViewById(R.id.tv_comment_location);

		// The long-click listener sits on the whole row rather than on the content text.
		setOnLongClickListener(this);
	}

	public void setDynamicId(String mDynamicId) {
		this.mDynamicId = mDynamicId;
	}

	/**
	 * 设置数据
	 * 
	 * @param info
	 */
	public void setData(CommentBean info) {
		if (null == info)
			return;
		mCommentBean = info;
		String birthday;

		// Cached details are used only when they exist and carry an icon URL. Otherwise every
		// field falls back to the comment, so name, picture and birthday always come from one
		// source.
		UserInfoDetailBean userInfo = MApplication.getInstance()
				.loadUserDetail(getContext(), info.getVersion(),
						info.getQd_id(), info.getNickName(), info.getIcon(), info.getBirthday(), null);
		if (userInfo != null && userInfo.getUserIconUrl() != null) {
			mUserIcon.loadImage(
					userInfo.getUserIconUrl(),
					"photo", 100,
					100);
			mNickName.setText(userInfo.getNickName());
			birthday = userInfo.getBirthday();
		} else {
			mUserIcon.loadImage(mCommentBean.getIcon(),
					"photo", 100,
					100);
			mNickName.setText(mCommentBean.getNickName());
			birthday = mCommentBean.getBirthday();
		}

		String comment = mCommentBean.getContent();
		String to_nickname = mCommentBean.getTo_nickName();
		if (!TextUtils.isEmpty(to_nickname)) {
			// The prefix "回复 " is three characters, so the span covers only the nickname. For
			// example, nickname "Ann" gives "回复 Ann：hi" with the span on indices 3 to 6.
			String fullCommentStr = "回复 " + to_nickname + "：" + comment;
			int start = 3;
			int end = start + to_nickname.length();
			setClickableSpanForTextView(mCommentContent, clickableSpan,
					fullCommentStr, start, end);
		} else {
			mCommentContent.setText(comment);
		}

		// 评论位置
		if (!TextUtils.isEmpty(mCommentBean.getCity_name())) {
			// Visibility is set in both branches so a recycled row never keeps a stale city.
			mLocationTv.setVisibility(View.VISIBLE);
			mLocationTv.setText(mCommentBean.getCity_name());
		} else {
			mLocationTv.setVisibility(View.GONE);
		}

		// 评论时间
		if (!TextUtils.isEmpty(mCommentBean.getComment_date())) {
			// Parse errors are logged only. A bad date leaves the time text empty; a missing one
			// leaves it unchanged.
			mTime.setText("");
			try {
				String comment_date = DateUtils2.formatTime(CommonUtils2
						.toTimeMillis(mCommentBean.getComment_date()));
				mTime.setText(comment_date);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 年龄
		if (!TextUtils.isEmpty(birthday)) {
			int age;
			// A birthday with '-' is parsed as a date and turned into an age; anything else goes
			// to parseAge. An empty birthday clears the text, but setSexIcon still makes the badge
			// visible.
			if (birthday.contains("-")) {
				age = CommonUtils2.getAge(CommonUtils2.parseDate(birthday));
			} else {
				age = CommonUtils2.parseAge(birthday);
			}
			mSexBirthdayTv.setText(String.valueOf(age));
		} else {
			mSexBirthdayTv.setText("");
		}
		// 设置性别
		setSexIcon(mCommentBean.getSex());
		// 设置楼层
		mFlowNumber.setText(new StringBuilder(String.valueOf(mFlow)).append("楼")
				.toString());
		// Lets the reply click listener read which comment it should answer.
		mReplyTv.setTag(R.id.key_tag_dynamic_comment_reply, mCommentBean);
	}

	/**
	 * Opens the profile of the user being replied to. It does nothing when no comment is bound or
	 * that user's id is empty.
	 */
	private MClickSpan clickableSpan = new MClickSpan() {
		public void onClick(View widget) {
			if (mCommentBean != null
					&& !TextUtils.isEmpty(mCommentBean.getTo_qdId())) {
				Intent intent = new Intent(getContext(), UserInfoActivity.class);
				intent.putExtra("uid", mCommentBean.getTo_qdId());
				getContext().startActivity(intent);
			}
		};
	};

	public void setFlow(int flow) {
		this.mFlow = flow;
	}

	/**
	 * 回复按钮点击
	 * 
	 * @param clickListener
	 */
	public void setReplyClickListener(OnClickListener clickListener) {
		// Replaces any earlier listener. The reply entry of the long-press dialog reaches this
		// same listener through performClick.
		mReplyTv.setOnClickListener(clickListener);
	}

	/**
	 * 设置评论变化监听
	 * 
	 * @param listener
	 */
	public void setOnCommentChangeListener(CommentChangeListener listener) {
		this.mOnCommentChangeListener = listener;
	}

	@Override
	public void onClick(View view) {

		// Both the nickname and the avatar open the author's profile, so setData must have run
		// before either is tapped.
		switch (view.getId()) {
		// 用户
		case R.id.tv_nickname:
		case R.id.iv_user_icon:
			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra("uid", mCommentBean.getQd_id());
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {

		// Consumes the press without a dialog when nobody is signed in, the signed-in id is empty
		// or no comment is bound. Otherwise it shows exactly one dialog and returns false.
		UserBeanV2 userInfo = MApplication.getInstance().getUserV2();
		// 未登录或着点的是别人不能删除
		if (userInfo == null
				|| TextUtils.isEmpty(userInfo.getQdId()) || null == mCommentBean)
			return true;
		// 判断评论是否是自己发的
		if (userInfo.getQdId().equals(mCommentBean.getQd_id())) {
			// The user's own comment gets delete/copy; anyone else's gets reply/copy.
			showDeleteDialog();
		} else {
			showReplyDialog();
		}
		return false;
	}

	// 提示是否删除评论Dialog
	private void showDeleteDialog1() {
		// Confirm dismisses the dialog first and then calls deleteComment; cancel only dismisses
		// it.
		final MDialog dialog = new MDialog(getContext());
		dialog.setTitle(getContext().getString(R.string.remind));
		dialog.setMessage(getContext().getString(
				R.string.delete_comment_confirm));
		dialog.setPositiveButton(getContext().getString(R.string.ok),
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						deleteComment();
					}
				});
		dialog.setNegativeButton(getContext().getString(R.string.cancel),
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
	}

	// 删除评论
	final void deleteComment() {
		// Needs both a bound comment and a post id; otherwise nothing is sent.
		if (mCommentBean == null || TextUtils.isEmpty(mDynamicId))
			return;
		// Sends the token, the comment author's id, the post id and the comment id, and the
		// outcome arrives through the callback.
		HessianApi.deleteComment(
				CommonUtils2.getToken(getContext()), mCommentBean.getQd_id(),
				mDynamicId, mCommentBean.getCid(), new HessianCallback() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSucced(HessianResult data) {
						super.onSucced(data);

						// Only code 200 counts as success. Other codes and failures show no
						// message and notify no listener.
						if (data.getCode() == 200) {
							if (mOnCommentChangeListener != null) {
								// When a listener is set, the row's tag under
								// key_tag_dynamic_comment_position must hold an Integer, because
								// the cast unboxes it.
								int position = (Integer) getTag(R.id.key_tag_dynamic_comment_position);
								mOnCommentChangeListener.onCommentDeleted(position);
							}
							Toast.makeText(
									getContext(),
									getContext().getString(
											R.string.delete_success),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	// 长按评论：删除,复制弹出框
	private void showDeleteDialog() {
		// show() runs first, so the custom layout set on the window afterwards replaces the
		// default alert content instead of being overwritten when the dialog is created.
		final AlertDialog dialog = new AlertDialog.Builder(getContext())
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.view_comment_delete_copy);
		TextView delete = (TextView) window.findViewById(R.id.tv_delete);
		TextView copy = (TextView) window.findViewById(R.id.tv_copy);

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteComment();
				dialog.dismiss();
			}
		});
		copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mCommentBean != null) {
					copyText(mCommentBean.getContent());
					dialog.dismiss();
				}
			}
		});
	}

	// 长按评论：回复，复制弹出框
	private void showReplyDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(getContext())
				.create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.view_comment_reply_copy);
		TextView reply = (TextView) window.findViewById(R.id.tv_reply);
		TextView copy = (TextView) window.findViewById(R.id.tv_copy);

		reply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Goes through the reply button's own listener, so replying from here follows the
				// same path as tapping the button.
				mReplyTv.performClick();
				dialog.dismiss();
			}
		});
		copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no bound comment, the copy tap does nothing and the dialog stays open.
				if (mCommentBean != null) {
					copyText(mCommentBean.getContent());
					dialog.dismiss();
				}
			}
		});
	}

	// 复制文本到剪贴板
	final void copyText(String content) {
		// Uses android.text.ClipboardManager, whose setText replaces the clipboard content with
		// plain text.
		ClipboardManager cmb = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content);
	}

	// 设置简介的性别图标
	private void setSexIcon(int sex_type) {
		Drawable drawable;
		// Code 0 picks the male icon and background. Every other value picks the female ones.
		if (sex_type == 0) {
			drawable = getResources().getDrawable(R.drawable.boy);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			drawable = getResources().getDrawable(R.drawable.girl);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// setCompoundDrawables draws nothing without bounds, so the bounds are sized to the
		// drawable's minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mSexBirthdayTv.setCompoundDrawables(drawable, null, null, null);
		mSexBirthdayTv.setVisibility(View.VISIBLE);
	}

	private void setClickableSpanForTextView(TextView tv, MClickSpan span,
			String text, int start, int end) {
		SpannableString text1 = new SpannableString(text);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its edges.
		text1.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(text1);
		tv.setLinkTextColor(getContext().getResources().getColor(
				R.color.text_nickname));
		// LinkMovementMethod is what routes taps on the span to its onClick.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// setMovementMethod makes the text view focusable and long-clickable, so both are turned
		// off after it.
		tv.setFocusable(false);
		tv.setLongClickable(false);
	}
}
