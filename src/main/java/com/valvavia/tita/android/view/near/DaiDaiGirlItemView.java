/*
 * Shows one ranked user as an avatar, nickname, score and rank number, and opens a user screen
 * when tapped. init inflates the item layout, finds its child views, sizes the inner layout from
 * any params given to the constructor, and registers the view as its own click listener. Callers
 * set the rank with setFlowNum before setData, because setData2UI reads the rank when it fills the
 * views. onClick uses the bean stored by the last setData call.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.activity.RecommonUserActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

/**
 * 带带女孩界面Item的View
 */
public class DaiDaiGirlItemView extends LinearLayout implements View.OnClickListener {
	
	// 用户头像
	private MImageView mUserIcon;
	// 用户昵称
	private TextView mNickName;
	// 带带指数
	private TextView mDaiDaiScore;
	// 名次
	private TextView mFlow;
	
	// 名次编号
	private int mFlowNumber;
	
	// 布局
	private RelativeLayout mGirlItemLayout;
	
	// 数据
	private DaiDaiGirlBean mData;
	
	/**
	 * This is non-null only when set by the two-argument constructor or by setLayoutParams. It
	 * sizes the inner layout in init and scales the avatar request in setData2UI.
	 */
	private LayoutParams mLayoutParams;

	public DaiDaiGirlItemView(Context context, LayoutParams params) {
		super(context);
		mLayoutParams = params;
		init();
	}
	
	public DaiDaiGirlItemView(Context context) {
		super(context);
		init();
	}

	public DaiDaiGirlItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DaiDaiGirlItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_daidai_girl_item, this);
		mUserIcon = (MImageView) findViewById(R.id.iv_user_icon);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mDaiDaiScore = (TextView) findViewById(R.id.tv_daidai_score);
		mFlow = (TextView) findViewById(R.id.tv_flow);
		mGirlItemLayout = (RelativeLayout) findViewById(R.id.layout_girl_item);
		// Only params passed to the constructor reach the inner layout here. Params stored later
		// by setLayoutParams affect only the avatar size.
		if (mLayoutParams != null) {
			mGirlItemLayout.setLayoutParams(mLayoutParams);
		}
		this.setOnClickListener(this);
	}
	
	public void setFlowNum(int flowNum){
		mFlowNumber = flowNum;
	}
	
	public void setData(DaiDaiGirlBean data){
		mData = data;
		setData2UI(data);
	}
	
	/**
	 * This overload takes LinearLayout.LayoutParams and only stores them for the avatar size. It
	 * does not apply them to this view.
	 */
	public void setLayoutParams(LayoutParams params){
		mLayoutParams = params;
	}
	
	public void setData2UI(DaiDaiGirlBean data){
		if (data != null) {
			// With no params, the avatar is loaded without an explicit size.
			if (mLayoutParams == null) {
				mUserIcon.loadCombinedImage(data.getIcon(), "photo");
			} else {
				// The avatar is requested at two thirds of the params size, so 330 by 330 params
				// give a 220 by 220 request.
				int width = mLayoutParams.width * 2 /3;
				int height = mLayoutParams.height * 2 /3;
				mUserIcon.loadImageWithSize(data.getIcon(), "photo", width, height);
			}
			mNickName.setText(data.getName());
			mDaiDaiScore.setText(data.getFactor());
			// The rank is shown as a bare number, exactly as passed to setFlowNum.
			mFlow.setText(mFlowNumber + "");
		}
	}

	@Override
	public void onClick(View v) {
		// A tap before setData, or after setData(null), does nothing.
		if (mData != null) {
			Intent mIntent = null;
			// A bean with a qid opens UserInfoActivity with the qid as "uid". A bean without a qid
			// opens RecommonUserActivity with no extras.
			if (mData.getQid() != null) {
				mIntent = new Intent(getContext(), UserInfoActivity.class);
				mIntent.putExtra("uid", mData.getQid());
			}else {
				mIntent = new Intent(getContext(), RecommonUserActivity.class);
			}
			getContext().startActivity(mIntent);
		}
	}
	

}
