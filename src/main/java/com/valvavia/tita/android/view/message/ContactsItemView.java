/*
 * Renders one nearby-user row from a NearUserInfoBean. The constructor inflates the row layout and
 * caches its child views. setData then stores the bean, and setData2UI copies the avatar,
 * nickname, age, signature text, distance and game icons into those views. setSexIcon styles the
 * age badge by gender. init must have run before any bind, since every binding step writes into
 * the cached view fields.
 */
package com.valvavia.tita.android.view.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class ContactsItemView extends LinearLayout {
	private RoundedImageView iconView;
	private TextView nameView;
	private TextView signView;
	private TextView sexAgeView;
	private MImageView gamIconView;
	private TextView distanceView;
	private LinearLayout mGameIconLayout;

	private NearUserInfoBean mData;
	private Context mContext;

	public ContactsItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ContactsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ContactsItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Inflates with this view as the root, so the layout's children become children of this
	 * LinearLayout and the findViewById calls below find them.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_contact_item, this);

		iconView = (RoundedImageView) findViewById(R.id.avatar);
		nameView = (TextView) findViewById(R.id.name);
		signView = (TextView) findViewById(R.id.signature);

		gamIconView = (MImageView) findViewById(R.id.game_icon);
		sexAgeView = (TextView) findViewById(R.id.tv_sex_age);
		distanceView = (TextView) findViewById(R.id.distance);
		mGameIconLayout = (LinearLayout) findViewById(R.id.game_icon_layout);
	}

	public void setData(NearUserInfoBean item) {
		mData = item;
		setData2UI(mData);
	}

	/**
	 * A null bean leaves every view as it was, still showing whatever the previous bind set.
	 */
	public void setData2UI(NearUserInfoBean data) {
		if (data != null) {
			iconView.setImageUrl(data.getUserIcon(), R.drawable.app_icon_def);
			nameView.setText(data.getNickName());
			// Concatenating with an empty string turns whatever getAge returns into a String for
			// setText.
			sexAgeView.setText(CommonUtils2.getAge(data.getBirthday()) + "");
			// Sex is a string code: "0" selects the male icon and background, and any other value,
			// including null, selects the female ones.
			if ("0".equals(data.getSex())) {
				setSexIcon(true);
			} else {
				setSexIcon(false);
			}
			signView.setText(data.getContent());

			distanceView.setText(data.getDistanceText());

			List<String> userGameList = data.getUserGameList();

			if (userGameList != null && userGameList.size() > 0) {
				// Icons from an earlier bind are cleared first, so a reused row does not pile them
				// up.
				mGameIconLayout.removeAllViews();
				for (int i = 0; i < userGameList.size(); i++) {
					MImageView mImageView = new MImageView(mContext);
					mImageView.setImageUrl(userGameList.get(i));
					// These sizes are raw pixels, not density-scaled, so the 30x30 icons with a 10
					// px left gap look smaller on denser screens.
					LayoutParams params = new LayoutParams(30, 30);
					params.leftMargin = 10;
					mGameIconLayout.addView(mImageView, params);
				}
			}

		}
	}

	public void setSexIcon(boolean isMan) {
		Drawable drawable;
		if (isMan) {
			drawable = getResources().getDrawable(R.drawable.boy);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
		} else {
			drawable = getResources().getDrawable(R.drawable.girl);
			sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// setCompoundDrawables draws with the bounds set just above, placing the icon to the left
		// of the age text.
		sexAgeView.setCompoundDrawables(drawable, null, null, null);
		sexAgeView.setVisibility(View.VISIBLE);
	}
}
