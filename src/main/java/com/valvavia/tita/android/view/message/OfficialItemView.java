/*
 * Renders one official message entry. init inflates the layout and caches its views. setData
 * stores an OfficialDetailBean, then setData2UI copies its date, title, image path and content
 * into those views.
 */
package com.valvavia.tita.android.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.modle.OfficialDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

public class OfficialItemView extends LinearLayout {
	private TextView msgTime;
	private TextView msgTitle;
	private MImageView msgImg;
	private TextView msgContent;
	private TextView msgDetailTips;

	private OfficialDetailBean mData;

	private Context mContext;

	public OfficialItemView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public OfficialItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public OfficialItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * Inflates with this view as the root, so the lookups below find the layout's children inside
	 * this LinearLayout.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_official_item, this);

		msgTime = (TextView) findViewById(R.id.timestamp);
		msgTitle = (TextView) findViewById(R.id.official_msg_title);
		msgImg = (MImageView) findViewById(R.id.official_msg_img);
		msgContent = (TextView) findViewById(R.id.official_msg_content);
		msgDetailTips = (TextView) findViewById(R.id.official_msg_detail_tips);

	}

	public void setData(OfficialDetailBean item) {
		mData = item;
		setData2UI(mData);
	}

	/**
	 * A null detail changes nothing, so the row keeps its previous content. The image path string
	 * is passed straight to MImageView.setImageUrl.
	 */
	public void setData2UI(OfficialDetailBean detail) {
		if (detail != null) {
			msgTime.setText(detail.getDate());
			msgTitle.setText(detail.getTitle());
			msgImg.setImageUrl(detail.getImgPath());
			msgContent.setText(detail.getContent());
		}
	}
}
