/*
 * Shows a nearby user's pictures as a row of rounded thumbnails. init inflates the item layout and
 * keeps its picture container. setData stores the bean, and setData2UI rebuilds the row with one
 * 48dp square rounded image for each picture URL.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 附近妹子条目显示的view
 */
public class NearBeautyUserItemView extends LinearLayout {
	// 数据类型
	private NearUserInfoBean mData;
	// 图片容器
	private LinearLayout picContainer;
	// 上下文
	private Context mContext;
	
	public NearBeautyUserItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NearBeautyUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NearBeautyUserItemView(Context context) {
		super(context);
		// init sets mContext again from getContext, so every constructor ends with it set.
		mContext = context;
		init();
	}
	
	private void init(){
		mContext = getContext();
		LayoutInflater.from(getContext()).inflate(R.layout.view_near_beauty_user_item, this);
		picContainer = (LinearLayout) findViewById(R.id.pic_container);
		
	}
	
	public void setData(NearUserInfoBean data){
		mData = data;
		setData2UI(data);
	}
	
	public void setData2UI(NearUserInfoBean data){
		if (data != null) {
			// The list is read from the stored mData, not the argument, and the argument only
			// decides the null check.
			List<String> picList = mData.getPicList();
			// 加载用户图片
			if (picList != null && picList.size() > 0) {
				// The container is cleared only when there are pictures. A null or empty list
				// leaves any earlier thumbnails in place.
				picContainer.removeAllViews();
				for (String string : picList) {
					RoundedImageView imageView = new RoundedImageView(mContext);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Each thumbnail has 8dp rounded corners, is not an oval, and shows the app
					// icon drawable while its URL loads.
					imageView.setCornerRadius(CommonUtils2.dpToPx(mContext, 8));
					imageView.setOval(false);
					imageView.setRoundBackground(true);
					imageView.setImageUrl(string, R.drawable.app_icon_def);
					int width = CommonUtils2.dpToPx(mContext, 48);
					int height = width;
					LayoutParams params = new LayoutParams(width, height);
					// A 5dp right margin separates each thumbnail from the next.
					params.rightMargin = CommonUtils2.dpToPx(mContext, 5);
					picContainer.addView(imageView, params);
				}
			}
		}
	}
	

}
