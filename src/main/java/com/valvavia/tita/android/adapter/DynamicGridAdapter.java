/*
 * Lays out images in a three-column grid of square cells, loading each path or URL into an
 * MImageView with a default icon. The cell size is worked out from the screen width once, in the
 * constructor. The number of cells is capped by the count given there.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * 发表-添加图片，Adapter
 */
public class DynamicGridAdapter extends BaseAdapter {

	private List<String> mImageList;
	private Context mContext;
	private int mImageWidth = 0;
	/**
	 * Upper bound on shown cells; the constructor always replaces this default.
	 */
	private int mImageCount = 6;
	private int mImageWidthSmall;

	public DynamicGridAdapter(Context context, List<String> imageUrlList, int imagecount) {
		this.mContext = context;
		this.mImageList = imageUrlList;
		int screen = Tools.getScreenWidth(context);
		// Three cells share the screen width less 42dp of spacing; e.g. a 1080px screen where 42dp
		// is 126px gives (1080 - 126) / 3 = 318px per side.
		mImageWidth = (screen - Tools.dip2px(context, 42)) / 3;
		mImageCount = imagecount;
	}

	@Override
	public int getCount() {
		// A list of 8 with a cap of 6 shows 6 cells; the rest stay in the list but are not drawn.
		return mImageList == null ? 0 : 
				mImageList.size() > mImageCount ?
						mImageCount : mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList == null ? null : mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		MImageView imageView;
		if (convertView == null) {
			imageView = new MImageView(mContext);
			// Size and scaling are set only when a cell is created; recycled cells keep them.
			imageView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageWidth));
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (MImageView) convertView;
		}

		String url = mImageList.get(position);
		imageView.setImageUrl(url, R.drawable.app_icon_default_square, mImageWidth, mImageWidth);

		return imageView;
	}

	public void setData(List<String> images) {
		this.mImageList = images;
		notifyDataSetChanged();
	}

	/**
	 * Same as setData.
	 */
	public void setPics(List<String> pics) {
		setData(pics);
	}

}
