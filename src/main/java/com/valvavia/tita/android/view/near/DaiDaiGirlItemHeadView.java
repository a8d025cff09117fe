/*
 * Builds a header that shows three ranked item views. The first sits in a large square slot, and
 * the second and third are stacked in a column beside it. init works out a square cell size from
 * the screen width, inflates the header layout, and creates the three DaiDaiGirlItemView2 children
 * with ranks 0 to 2 before placing them. setData then passes each bean in the list to the child at
 * the same index.
 */
package com.valvavia.tita.android.view.near;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.DaiDaiGirlBean;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 带带女孩列表条目头部显示的View
 */
public class DaiDaiGirlItemHeadView extends LinearLayout {
	
	// 带带女孩头像布局
	private LinearLayout mFirstGirlLayout;
	private LinearLayout mSecondGirlLayout;
	
	// 布局参数
	private LayoutParams mLayoutParams;
	
	// 带带女孩Item列表
	private DaiDaiGirlItemView2[] mDaiDaiGirlItemViews;

	public DaiDaiGirlItemHeadView(Context context) {
		super(context);
		init();
	}

	public DaiDaiGirlItemHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DaiDaiGirlItemHeadView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		// 获取Item的宽高
		int width = (CommonUtils2.getScreenWidth(getContext()) - CommonUtils2.dpToPx(getContext(), 30 ))/3;
		// Cells are square. For example, on a 1080px screen where 30dp is 90px, width = (1080 -
		// 90) / 3 = 330, so height is also 330.
		int height = width;
		// 获取Item之间的间距
		int space = CommonUtils2.dpToPx(getContext(), 5);
		mLayoutParams = new LayoutParams(width, height);
		// These params are used only for the second view, and the left margin puts the gap between
		// it and the large first slot.
		mLayoutParams.leftMargin = space;
		LayoutInflater.from(getContext()).inflate(R.layout.view_daidai_girl_item_head, this);
		mFirstGirlLayout = (LinearLayout) findViewById(R.id.layout_first_girl);
		mSecondGirlLayout = (LinearLayout) findViewById(R.id.layout_second_girl);
		mDaiDaiGirlItemViews = new DaiDaiGirlItemView2[3];
		for (int i = 0; i < mDaiDaiGirlItemViews.length; i++) {
			mDaiDaiGirlItemViews[i] = new DaiDaiGirlItemView2(getContext());
			mDaiDaiGirlItemViews[i].setFlowNum(i);
		}
		// The first slot spans two cells plus one gap, so with width 330 and space 15 it is 675 by
		// 675. That matches the two stacked 330px cells plus the third view's 15px top margin.
		mFirstGirlLayout.addView(mDaiDaiGirlItemViews[0], new LayoutParams(width * 2 + space, height * 2 + space));
		mSecondGirlLayout.addView(mDaiDaiGirlItemViews[1], mLayoutParams);
		LayoutParams leftParams = new LayoutParams(width, height);
		leftParams.topMargin = space;
		leftParams.leftMargin = space;
		mSecondGirlLayout.addView(mDaiDaiGirlItemViews[2], leftParams);
	}
	
	public void setData(List<DaiDaiGirlBean> datas){
		if (datas != null) {
			// List index i fills child i and the array has three slots, so the list must hold at
			// most three beans. An empty list changes nothing.
			for (int i = 0; i < datas.size(); i++) {
				DaiDaiGirlBean girlBean = datas.get(i);
				// The rank is set again from the index before binding, because the child reads its
				// rank while rendering.
				mDaiDaiGirlItemViews[i].setFlowNum(i);
				mDaiDaiGirlItemViews[i].setData(girlBean);
			}
		}
	}

}
