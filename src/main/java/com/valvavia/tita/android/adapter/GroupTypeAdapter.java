/*
 * Lists group categories as centered 16sp text rows, one per GroupType, marking the row at
 * currentIndex. The marked row gets the type's selected background resource and purple text. Every
 * other row gets white text on the color string its type supplies.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.modle.GroupType;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 群组分类
 *
 */
public class GroupTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<GroupType> mData;
	
	/**
	 * Position of the marked row; -1 marks none.
	 */
	private int currentIndex = -1;

	public GroupTypeAdapter(List<GroupType> data, Context context) {
		mData = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public GroupType getItem(int position) {
		// An empty list gives null instead of an index error.
		return mData == null || mData.size() == 0 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only stores the index; rows change the next time getView runs, e.g. after
	 * notifyDataSetChanged.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item;
		if (convertView == null) {
			item = new TextView(mContext);
			item.setTextSize(16);
			item.setTextColor(mContext.getResources().getColor(R.color.white));
			item.setGravity(Gravity.CENTER);
			
			// 8dp converted to pixels for the current screen density, used as top and bottom
			// padding.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					mContext.getResources().getDisplayMetrics());
			item.setPadding(0, padding, 0, padding);
			
		} else {
			item = (TextView) convertView;
		}
		
		if (currentIndex == position) {
			if (getItem(position) != null)
				item.setBackgroundResource(getItem(position).getBgResSelected());
			// Text color is set in both branches because a recycled row may come from the other
			// state.
			item.setTextColor(mContext.getResources().getColor(R.color.purple));
		} else {
			item.setTextColor(mContext.getResources().getColor(R.color.white));
			if (getItem(position) != null)
				item.setBackgroundColor(Color.parseColor(getItem(position).getBgColor()));
		}
		if (getItem(position) != null)
			item.setText(getItem(position).getTypeName());
		return item;
	}

	public void setData(List<GroupType> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

}
