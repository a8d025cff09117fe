/*
 * Shows up to a set number of images in a four-column grid of square RoundedImageView cells. An
 * entry whose string contains "default" is drawn with a placeholder icon instead of a loaded
 * picture. Edit mode picks different placeholder drawables and loads real images at the cell size.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {

	/**
	 * Must not be null: getCount and getView read it without a check.
	 */
	private ArrayList<String> dataList;
	private Context mContext;
	private int mImageWidth = 0;
	private boolean mEdit = false;
	/**
	 * Most cells shown; the three-argument constructor can change it.
	 */
	private int mMaxCount = 9;
	private int mScreenWidth = 0;

	public GridImageAdapter(Context c, ArrayList<String> datas) {
		this.mContext = c;
		this.dataList = datas;
		mScreenWidth = Tools.getScreenWidth(c);
		// Four cells share the width less 90dp; e.g. with a 1080px screen and 90dp as 270px, each
		// side is (1080 - 270) / 4 = 202px, the fraction dropped.
		mImageWidth = (mScreenWidth - Tools.dip2px(c, 90)) / 4;

	}

	public GridImageAdapter(Context c, ArrayList<String> datas ,int maxcount){
		this(c, datas);
		this.mMaxCount = maxcount;
		// Only a cap of exactly 8 uses 25dp of spacing, giving larger cells; other caps keep the
		// width from the first constructor.
		if(mMaxCount == 8){
			mImageWidth = (mScreenWidth - Tools.dip2px(c, 25)) / 4;
		}
	}

	/**
	 * Affects rows drawn after the change; it does not ask the grid to redraw.
	 */
	public void setIsEdit(boolean edit) {
		mEdit = edit;
	}

	@Override
	public int getCount() {
		// With 12 entries and the default cap of 9, only the first 9 appear.
		return dataList.size() > mMaxCount ? mMaxCount : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RoundedImageView imageView;
		if (convertView == null) {
			imageView = (RoundedImageView) LayoutInflater.from(mContext).inflate(R.layout.view_gride_image_item, null);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageWidth));
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (RoundedImageView) convertView;
		}
		String url = dataList.get(position);
		if (mEdit) {
			// Matching is by substring, so a string containing "default" anywhere gets the
			// placeholder.
			if (url.contains("default")) {
				imageView.setImageUrl(url, R.drawable.icon_upload_photos, true);
			} else {
				imageView.setImageUrl(url, R.drawable.app_icon_def, mImageWidth, mImageWidth);
			}
		} else {
			if (url.contains("default")) {
				imageView.setImageUrl(url, R.drawable.icon_add_head_pic, true);
			} else {
				imageView.setImageUrl(url, R.drawable.app_icon_def);
			}
		}
		return imageView;
	}

	public void setData(ArrayList<String> images) {
		this.dataList = images;
		notifyDataSetChanged();
	}

}
