/*
 * Renders one selectable recommended-user row from a NearUserV2. setData stores the item, and
 * setData2UI fills the views. For the avatar, nickname and birthday it prefers a
 * UserInfoDetailBean from the application-wide user details map, keyed by the item's id, over the
 * item's own fields. The checkbox mirrors the item's check flag and writes changes back to it, so
 * the selection lives on the data item rather than the view. Up to five game icons fill a
 * horizontal strip, which is hidden when there are none.
 */
package com.valvavia.tita.android.view.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NearUserV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class RecommendMessageItemView extends LinearLayout {
	private RoundedImageView iconView;
	private TextView nameView;
	private EmojiconTextView signView;
	private TextView sexAgeView;
	private MImageView gamIconView;
	private LinearLayout mGameIconLayout;
	private CheckBox checkBoxView;
	/**
	 * Package-private; the checkbox listener reads this field each time it fires, so it always
	 * updates the item currently bound.
	 */
	NearUserV2 mData;

	private Context mContext;

	public RecommendMessageItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public RecommendMessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public RecommendMessageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_user_item, this);

		iconView = (RoundedImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		signView = (EmojiconTextView) findViewById(R.id.signature);
		gamIconView = (MImageView) findViewById(R.id.game_icon);
		sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
		mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
		checkBoxView = (CheckBox) findViewById(R.id.checkbox);

	}

	public void setData(NearUserV2 item) {
		mData = item;
		setData2UI(mData);
	}

	public void setData2UI(NearUserV2 data) {
		if (data != null) {
			String birthday = null;
			// Cached details win when present; otherwise the avatar, nickname and birthday come
			// from the item itself. Signature, sex and games always come from the item.
			UserInfoDetailBean userInfoDetailBean = MApplication.getInstance().getUserDetails().get(data.get_id());
			if (userInfoDetailBean != null) {
				iconView.loadImage(userInfoDetailBean.getUserIconUrl(), "photo");
				nameView.setText(userInfoDetailBean.getNickName());
				birthday = userInfoDetailBean.getBirthday();
			} else {
				iconView.loadImage(data.getIcon(), "photo");
				nameView.setText(data.getNickName());
				birthday = data.getBirthday();
			}
			// This runs before the new listener is attached. Because listeners read the mData
			// field rather than a captured item, a listener left from an earlier bind also writes
			// to the current item, never to one this row showed before.
			checkBoxView.setChecked(mData.isCheck());
			checkBoxView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mData.setCheck(isChecked);
				}
			});
			sexAgeView.setText(CommonUtils2.getAgeText(birthday));
			setSexIcon(data.getSex());
			signView.setText(data.getSignMsg());

			List<String> games = data.getGames();

			if (games != null && games.size() > 0) {
				int i = 0;
				// Caps the strip at five icons: 7 games give len 5, and 3 games give len 3.
				int len = games.size() <= 5 ? games.size() : 5;
				mGameIconLayout.setVisibility(View.VISIBLE);
				mGameIconLayout.removeAllViews();
				while (i < len) {
					String url = games.get(i);
					MImageView mImageView = new MImageView(getContext());
					// Each entry is treated as a base name with ".png" appended and loaded under
					// the "game" category.
					mImageView.loadCombinedImage(url + ".png", "game");
					// The icon side (20) and right gap (5) go through dpToPx, so they follow
					// screen density rather than staying fixed pixel counts.
					int width = CommonUtils2.dpToPx(getContext(), 20);
					LayoutParams params = new LayoutParams(width, width);
					params.rightMargin = CommonUtils2.dpToPx(getContext(), 5);
					mGameIconLayout.addView(mImageView, params);
					i++;
				}
			} else {
				// The strip is hidden rather than only emptied, so it takes no space. Its old
				// children stay until the next non-empty bind removes them.
				mGameIconLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Integer sex code: 0 selects the male icon and background, and any other value selects the
	 * female ones.
	 */
	public void setSexIcon(int sex) {
		Drawable drawable;
		if (sex == 0) {
			drawable = getResources().getDrawable(R.drawable.boy);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			drawable = getResources().getDrawable(R.drawable.girl);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The icon is drawn to the left of the age text, using the bounds set just above.
		sexAgeView.setCompoundDrawables(drawable, null, null, null);
		sexAgeView.setVisibility(View.VISIBLE);
	}
}
