/*
 * Renders one payer entry: avatar, nickname, an age badge with a sex icon and the amount paid.
 * setData resolves profile details through the application and falls back to the bean's own
 * fields. It then fills the age, calls setSexIcon and writes the amount last. It follows the like
 * item view except for the amount and how it handles a blank birthday.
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
import com.valvavia.tita.android.modle.PayUserBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class PayItemView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater mLayoutInflater;

	private RoundedImageView mUserIcon;
	private TextView mNickName;
	private TextView mSexBirthdayTv;
	private TextView mPayScore;

	private PayUserBean mPayUserBean;

	public PayItemView(Context context) {
		super(context);
		init();
	}

	public PayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mLayoutInflater = LayoutInflater.from(getContext());
		mLayoutInflater.inflate(R.layout.view_user_pay_item, this);

		mUserIcon = (RoundedImageView) findViewById(R.id.iv_user_icon);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mSexBirthdayTv = (TextView) findViewById(R.id.tv_sex_age);
		mPayScore = (TextView) findViewById(R.id.tv_pay_score);
	}

	public void setData(PayUserBean user) {
		if (user == null)
			return;

		mPayUserBean = user;

		// load user info
		UserInfoDetailBean infoDetail = MApplication.getInstance()
				.loadUserDetail(getContext(),
						mPayUserBean.getUser_info_vesion(),
						mPayUserBean.getQd_id(),
						mPayUserBean.getNickName(),
						mPayUserBean.getIcon(),
						mPayUserBean.getBirthday(),
						null);

		String birthday = null;
		
		// Profile details are used only when they are non-null and have a non-null icon URL;
		// otherwise all three values come from the bean.
		if (infoDetail != null && infoDetail.getUserIconUrl() != null) {
			mUserIcon.loadImage(infoDetail.getUserIconUrl(), "photo", 100, 100);
			mNickName.setText(infoDetail.getNickName());
			birthday = infoDetail.getBirthday();
		} else {
			mUserIcon.loadImage(mPayUserBean.getIcon(), "photo", 100, 100);
			mNickName.setText(mPayUserBean.getNickName());
			birthday = mPayUserBean.getBirthday();
		}
		
		// An empty birthday here leaves the age text unchanged rather than clearing it, so a
		// reused view may show a previous age. A birthday containing '-' is parsed as a date, and
		// anything else is read as a plain string.
		if (!TextUtils.isEmpty(birthday)) {
			int age = 0;
			if (birthday.contains("-")) {
				age = CommonUtils2.calculateAge(CommonUtils2.parseBirthday(birthday));
			} else {
				age = CommonUtils2.calculateAgeFromString(birthday);
			}
			mSexBirthdayTv.setText(String.valueOf(age));
		}
		setSexIcon(mPayUserBean.getSex());

		// The number is concatenated with a fixed unit suffix, e.g. a num of 5 displays as "5藕带".
		mPayScore.setText(mPayUserBean.getNum() + "藕带");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Sex 0 gives the boy style and every other value the girl style. Bounds are set to the
	 * minimum size because setCompoundDrawables draws with the drawable's own bounds.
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

		sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
				sexIcon.getMinimumHeight());
		mSexBirthdayTv.setCompoundDrawables(sexIcon, null, null, null);
		mSexBirthdayTv.setVisibility(View.VISIBLE);
	}
}
