/*
 * Renders one like entry: avatar, nickname, like time and an age badge with a sex icon. setData
 * first asks the application for the liker's profile details and prefers them over the bean's own
 * fields. It then formats the time, computes the age and finally calls setSexIcon to style the
 * badge. The bean is kept in mLikeBean while setData reads from it.
 */
package com.valvavia.tita.android.view.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.DateUtils2;
import com.valvavia.tita.android.modle.LikeBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class LikeItemView extends LinearLayout {
	private LayoutInflater mLayoutInflater;
	private RoundedImageView mUserIcon;
	private TextView mNickName;
	private TextView mSexBirthdayTv;
	private TextView mTime;
	private LikeBean mLikeBean;

	public LikeItemView(Context context) {
		super(context);
		init();
	}

	public LikeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mLayoutInflater = LayoutInflater.from(getContext());
		mLayoutInflater.inflate(R.layout.view_like_item, this);
		mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mTime = (TextView) findViewById(R.id.tv_comment_time);
		mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
	}

	public void setData(LikeBean bean) {
		if (bean == null)
			return;

		mLikeBean = bean;

		// load user info
		UserInfoDetailBean infoDetail = MApplication.getInstance()
				.loadUserDetail(getContext(),
						mLikeBean.getVersion(),
						mLikeBean.getQd_id(),
						mLikeBean.getNickName(),
						mLikeBean.getIcon(),
						mLikeBean.getBirthday(),
						null);
		
		String birthday = null;
		// The looked-up details win only when they exist and carry an icon URL. Otherwise icon,
		// nickname and birthday all come from the bean, so details with a null icon are ignored
		// entirely.
		if (infoDetail != null && infoDetail.getUserIconUrl() != null) {
			mUserIcon.loadImage(infoDetail.getUserIconUrl(), "photo", 100, 100);
			mNickName.setText(infoDetail.getNickName());
			birthday = infoDetail.getBirthday();
		} else {
			mUserIcon.loadImage(mLikeBean.getIcon(), "photo", 100, 100);
			mNickName.setText(mLikeBean.getNickName());
			birthday = mLikeBean.getBirthday();
		}
		
		// An empty like date leaves the time view untouched, so a recycled view keeps its previous
		// text.
		if (!TextUtils.isEmpty(mLikeBean.getSupport_date())) {
			String time;
			// This exact string is already display text and is shown as-is; every other value is
			// parsed and reformatted.
			if (mLikeBean.getSupport_date().equals("1分钟前")) {
				mTime.setText(mLikeBean.getSupport_date());
			} else {
				// Any parse failure leaves the time text empty.
				mTime.setText("");
				try {
					time = DateUtils2
							.formatTime(CommonUtils2.parseTime(mLikeBean
									.getSupport_date()));
					mTime.setText(time);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		if (!TextUtils.isEmpty(birthday)) {
			int age = 0;
			// A birthday containing '-' is parsed as a date, and any other birthday goes through
			// the string-based age calculation. An empty birthday clears the age text.
			if (birthday.contains("-")) {
				age = CommonUtils2.calculateAge(CommonUtils2.parseBirthday(birthday));
			} else {
				age = CommonUtils2.calculateAgeFromString(birthday);
			}
			mSexBirthdayTv.setText(String.valueOf(age));
		} else {
			mSexBirthdayTv.setText("");
		}
		setSexIcon(mLikeBean.getSex());
	}
	
	/**
	 * Sex 0 selects the boy icon and the man background; every other value, including unexpected
	 * codes, selects the girl style. The badge is made visible on every call.
	 */
	private void setSexIcon(int sex) {
		// 性别处理
		Drawable sexIcon = null;
		if (sex == 0) {
			sexIcon = getResources().getDrawable(R.drawable.boy);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			sexIcon = getResources().getDrawable(R.drawable.girl);
			mSexBirthdayTv.setBackgroundResource(R.drawable.bg_sex_woman);
		}

		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first. Without this, the icon would keep empty bounds and not appear.
		sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
				sexIcon.getMinimumHeight());
		mSexBirthdayTv.setCompoundDrawables(sexIcon, null, null, null);
		mSexBirthdayTv.setVisibility(View.VISIBLE);
	}
}
