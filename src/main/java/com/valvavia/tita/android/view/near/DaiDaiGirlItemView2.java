/*
 * Shows one ranked user for the header, with the rank drawn as one of three icons. setData2UI
 * takes the name and avatar URL from the application's cached user details for the bean's qid if
 * present, and from the bean otherwise. It then renders by rank, and only rank 0 can use the
 * stored layout params. Callers must set the rank with setFlowNum before setData. A tap opens a
 * user screen based on the stored bean.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.RecommonUserActivity;
import com.valvavia.tita.android.activity.UserInfoActivity;
import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

/**
 * 带带女孩界面Item的View2
 */
public class DaiDaiGirlItemView2 extends LinearLayout implements View.OnClickListener {
	
	// 用户头像
	private MImageView mUserIcon;
	// 用户昵称
	private TextView mNickName;
	// 带带指数
	private TextView mDaiDaiScore;
	// 名次图标
	private ImageView mFlowImage;
	
	// 名次编号
	private int mFlowNum = 0;
	
	// 布局
	private RelativeLayout mGirlItemLayout;
	
	// 数据
	private DaiDaiGirlBean mData;
	
	/**
	 * This is set by the params constructor or setLayoutParams. It sizes the inner layout in init
	 * and sets the rank-0 avatar request size.
	 */
	private LayoutParams mLayoutParams;

	public DaiDaiGirlItemView2(Context context) {
		super(context);
		init();
	}

	public DaiDaiGirlItemView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DaiDaiGirlItemView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public DaiDaiGirlItemView2(Context context, LayoutParams params) {
		super(context);
		mLayoutParams = params;
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_daidai_girl_item2, this);
		mUserIcon = (MImageView) findViewById(R.id.iv_user_icon);
		mNickName = (TextView) findViewById(R.id.tv_nickname);
		mDaiDaiScore = (TextView) findViewById(R.id.tv_daidai_score);
		mFlowImage = (ImageView) findViewById(R.id.iv_flow);
		mGirlItemLayout = (RelativeLayout) findViewById(R.id.layout_girl_item);
		// Only params given to the constructor are applied to the inner layout. The
		// setLayoutParams overload below only stores them.
		if (mLayoutParams != null) {
			mGirlItemLayout.setLayoutParams(mLayoutParams);
		}
		this.setOnClickListener(this);
	}
	
	public void setData(DaiDaiGirlBean data){
		mData = data;
		setData2UI(data);
	}
	
	public void setFlowNum(int flowNum){
		mFlowNum = flowNum;
	}
	
	public void setLayoutParams(LayoutParams params){
		mLayoutParams = params;
	}
	
	public void setData2UI(DaiDaiGirlBean data){
		if (data != null) {
			String userIconUrl = null;
			// When cached details exist for this qid, their nickname and icon URL take precedence
			// over the bean's own name and icon.
			UserInfoDetailBean userInfo = MApplication.getInstance().getUserDetails().get(data.getQid());
			if (userInfo != null) {
				userIconUrl = userInfo.getUserIconUrl();
				mNickName.setText(userInfo.getNickName());
			} else {
				userIconUrl = data.getIcon();
				mNickName.setText(data.getName());
			}
			// Rank 0 gets the first-place icon and a labelled score, ranks 1 and 2 get their own
			// icons and the bare score, and any other rank updates only the nickname.
			switch (mFlowNum) {
			case 0:
				if (mLayoutParams == null) {
					mUserIcon.loadCombinedImage(userIconUrl, "photo");
				} else {
					// Unlike DaiDaiGirlItemView, the avatar is requested at the full params size,
					// not two thirds of it.
					mUserIcon.loadImageWithSize(userIconUrl, "photo", mLayoutParams.width, mLayoutParams.height);
				}
				mFlowImage.setImageResource(R.drawable.icon_daidai_girl_first);
				// Only the top rank prefixes its score with a text label.
				mDaiDaiScore.setText("求带指数：" + data.getFactor());
				break;
			case 1:
				mUserIcon.loadCombinedImage(userIconUrl, "photo");
				mFlowImage.setImageResource(R.drawable.icon_daidai_girl_second);
				mDaiDaiScore.setText(data.getFactor());
				break;
			case 2:
				mUserIcon.loadCombinedImage(userIconUrl, "photo");
				mFlowImage.setImageResource(R.drawable.icon_daidai_girl_third);
				mDaiDaiScore.setText(data.getFactor());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A bean with a qid opens UserInfoActivity with the qid as "uid". Otherwise
		// RecommonUserActivity opens, and with no bound bean a tap does nothing.
		if (mData != null) {
			Intent mIntent = null;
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
