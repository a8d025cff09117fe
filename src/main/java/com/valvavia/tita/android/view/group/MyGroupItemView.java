/*
 * Renders either a section header or a group row in a list of the user's groups, decided once by
 * the isHead flag at construction. init inflates the matching layout and caches only that layout's
 * child views. setData2UI then takes the header branch when the bean carries header text, and the
 * group branch otherwise. So a bean with a header must go to a view built with isHead true, and a
 * plain group bean to one built with false.
 */
package com.valvavia.tita.android.view.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.help.GameManager;
import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

public class MyGroupItemView extends LinearLayout {

	private GroupBeanV2 mData;

	private RoundedImageView iconView;
	private TextView nameView;
	private TextView signView;
	private MImageView gamIconView;
	private TextView groupTypeView;
	private TextView groupSizeView;
	private TextView unReadMsgView;
	private TextView distanceView;

	private TextView headerText;
	private TextView headerTip;

	private Context mContext;

	public MyGroupItemView(Context context, boolean isHead) {
		super(context);
		mContext = context;
		init(isHead);
	}

	private void init(boolean isHead) {
		LayoutInflater inflate = LayoutInflater.from(getContext());
		if (isHead) {
			inflate.inflate(R.layout.view_my_group_item_head, this);
			headerText = (TextView) findViewById(R.id.group_head_text);
			headerTip = (TextView) findViewById(R.id.group_head_tip);
		} else {
			inflate.inflate(R.layout.view_my_group_item, this);
			iconView = (RoundedImageView) findViewById(R.id.avatar);
			nameView = (TextView) findViewById(R.id.name);
			signView = (TextView) findViewById(R.id.signature);
			gamIconView = (MImageView) findViewById(R.id.game_icon);
			groupTypeView = (TextView) findViewById(R.id.type);
			groupSizeView = (TextView) findViewById(R.id.size);
			unReadMsgView = (TextView) findViewById(R.id.unread_msg_number);
			distanceView = (TextView) findViewById(R.id.distance_text);
		}
	}

	public void setData(GroupBeanV2 bean) {
		this.mData = bean;
		setData2UI(bean);
	}

	public void setData2UI(GroupBeanV2 bean) {
		// A null bean leaves the view unchanged.
		if (null != bean) {
			// header是否为空，为空表示非header
			if (!TextUtils.isEmpty(bean.getHeader())) {
				headerText.setText(bean.getHeader());
				// A header equal to the my_created_group string gets the group_head_tip_color tip;
				// any other header gets pink.
				if (bean.getHeader().equals(
						mContext.getString(R.string.my_created_group))) {
					headerTip.setBackgroundColor(mContext.getResources()
							.getColor(R.color.group_head_tip_color));
				} else {
					headerTip.setBackgroundColor(mContext.getResources()
							.getColor(R.color.pink));
				}
			} else {
				// Group rows show the type label only when the type text is non-empty, the game
				// icon only when GameManager finds the game id, and the size as current/max, such
				// as "3/50".
				iconView.loadImage(bean.getIcon(),
						"group", 100, 100);
				nameView.setText(bean.getName());
				if (TextUtils.isEmpty(bean.getTypeStr())) {
					groupTypeView.setVisibility(View.GONE);
				}else{
					groupTypeView.setVisibility(View.VISIBLE);
					groupTypeView.setText(bean.getTypeStr());
				}
				signView.setText(bean.getDescription());
				GameBean game = GameManager.getInstance().getGameById(bean.getGameId());
				if (game != null) {
					gamIconView.setVisibility(View.VISIBLE);
					gamIconView.loadCombinedImage(game.getGameIcon(), "game");
				} else {
					gamIconView.setVisibility(View.GONE);
				}
				groupSizeView.setText(bean.getCurent() + "/" + bean.getMax());
			}
		}
	}
}
