/*
 * Shows one notice as a vertical row with an avatar, a nickname, emoji-capable text, a formatted
 * time and an age badge tinted by sex. setData binds a NoticeBean and takes the icon, name and
 * birthday from one of two sources: the application's cached user details when they hold the
 * notice's id, otherwise the notice itself. Tapping the avatar opens the profile screen for that
 * id. onLongClick handles the comment-text id, and it opens a delete/copy dialog only when the
 * signed-in user's id equals the notice's id.
 */
package com.valvavia.tita.android.view.dynamic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.listener.CommentChangeListener;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.modle.NoticeBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

/**
 * The view is its own click and long-click listener, so both handlers switch on the id of the view
 * that fired.
 */
public class CommentItemNoticeView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{

	//消息
	private RoundedImageView mUserIcon;
	private TextView mNickName,mTime;
	private EmojiconTextView mCommentContent;
	private TextView mSexBirthdayTv;
	
	//评论信息
	NoticeBean mCommentBean;
	
	//评论变化监听
	private CommentChangeListener mOnCommentChangeListener;
	
	private LayoutInflater mLayoutInflater;
	
	public CommentItemNoticeView(Context context) {
		super(context);
		init();
	}

	public CommentItemNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Inflates the row layout into this view itself, so the findViewById lookups below only work
	 * after the inflate call. Only the avatar gets a click listener here.
	 */
	private void init() {
		setOrientation(VERTICAL);
		mLayoutInflater = LayoutInflater.from(getContext());
		mLayoutInflater.inflate(R.layout.view_comment_item_notice, this);
		
		mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
		mUserIcon.setOnClickListener(this);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mCommentContent = (EmojiconTextView) findViewById(R.id.tv_comment_content);
		mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
		mTime = (TextView) findViewById(R.id.tv_comment_time);
	}

	/**
	 * 设置数据
	 * 
	 * @param info
	 */
	public void setData(NoticeBean info) {
		// A null notice leaves every field showing what the previous bind set.
		if (null == info)
			return;
		mCommentBean = info;
		String birthday;

		// When the cached map has an entry for this id, icon, name and birthday all come from it.
		// Otherwise all three come from the notice, so the row never mixes sources.
		UserInfoDetailBean userInfo = MApplication.getInstance()
				.getUserDetails().get(info.getQdId());
		if (userInfo != null) {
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
		mCommentContent.setText(info.getContent());

		// 评论时间
		if (!TextUtils.isEmpty(info.getCreateDate())) {
			// Cleared before parsing so that a failed parse doesn't keep the text from an earlier
			// bind. An empty createDate skips this block and leaves the old text as it was.
			mTime.setText("");
			try {
				String comment_date = DateUtils2.formatTime(CommonUtils2
						.toTimeMillis(info.getCreateDate()));
				mTime.setText(comment_date);
			} catch (NumberFormatException e) {
				// Parse failures are only logged, so one bad date never aborts binding. The time
				// field is left blank.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 年龄
		mSexBirthdayTv.setText(CommonUtils2.getAgeText(birthday));
		// 设置性别
		setSexIcon(mCommentBean.getSex());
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

		switch (view.getId()) {
		// 用户
		case R.id.iv_user_icon:
			// mCommentBean is set only by setData, so the avatar must not be tapped before a bind.
			// The profile screen receives the id under the "uid" extra.
			Intent intent = new Intent(getContext(), UserInfoActivity.class);
			intent.putExtra("uid", mCommentBean.getQdId());
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {

		// Returns true, consuming the press, when nobody is signed in or no notice is bound. It
		// returns false in every other case, including after it shows the dialog.
		switch (view.getId()) {
		// 评论内容
		case R.id.tv_comment_content:
			UserBeanV2 userInfo = MApplication.getInstance().getUserV2();
			// 未登录或着点的是别人不能删除
			if (userInfo == null || null == mCommentBean)
				return true;
			// 判断评论是否是自己发的
			if (null != userInfo.getQdId()
					&& userInfo.getQdId().equals(mCommentBean.getQdId())) {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	// 提示是否删除评论Dialog
		private void showDeleteDialog1() {
			// Confirm dismisses the dialog first and then calls deleteComment; cancel only
			// dismisses it.
			final MDialog dialog = new MDialog(getContext());
			dialog.setTitle(getContext().getString(R.string.remind));
			dialog.setMessage(getContext().getString(R.string.delete_comment_confirm));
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

		final void deleteComment() {

			if (mCommentBean == null)
				return;
		}

		// 长按评论：删除,复制弹出框
		public void showDeleteDialog() {
			// show() runs first, so the custom layout set on the window afterwards replaces the
			// default alert content instead of being overwritten when the dialog is created.
			final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.view_comment_delete_copy);
			TextView delete = (TextView) window
					.findViewById(R.id.tv_delete);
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
					// With no bound notice, the copy tap does nothing and the dialog stays open.
					if (mCommentBean != null) {
						copyText(mCommentBean.getContent());
						dialog.dismiss();
					}
				}
			});
		}

		// 复制文本到剪贴板
		final void copyText(String content) {
			// Uses android.text.ClipboardManager, whose setText replaces the clipboard content
			// with plain text.
			ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(
					Context.CLIPBOARD_SERVICE);
			cmb.setText(content);
		}

	// 设置简介的性别图标
	private void setSexIcon(int sex_type) {
		Drawable drawable;
		// Code 0 picks the male icon and background. Every other value, unknown codes included,
		// picks the female ones.
		if (sex_type == 0) {
			drawable = getResources().getDrawable(
					R.drawable.boy);
			mSexBirthdayTv
					.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.girl);
			mSexBirthdayTv
					.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// setCompoundDrawables draws nothing without bounds, so the bounds are sized to the
		// drawable's minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mSexBirthdayTv.setCompoundDrawables(drawable, null,
				null, null);
		mSexBirthdayTv.setVisibility(View.VISIBLE);
	}
}
