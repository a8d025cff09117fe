/*
 * Pairs one inflated row view with a cache of its child views for adapter getView calls. get
 * either inflates a new row and tags it with its holder, or takes the holder back from a recycled
 * row's tag. The setters then look each child up by id once and return the holder for chaining.
 */
package com.valvavia.tita.android.view.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvavia.tita.android.widget.MImageView;

/**
 * 通用列表的 ViewHolder，缓存一行里按 id 找到的 view
 */
public class ChoosePicViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ChoosePicViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how get finds this holder again when the row is recycled.
		mConvertView.setTag(this);
	}

	public static ChoosePicViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ChoosePicViewHolder(context, parent, layoutId, position);
		}
		// convertView must come from get, since its tag is read as the holder.
		ChoosePicViewHolder holder = (ChoosePicViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// The first lookup of an id searches the row; later lookups come from the cache.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ChoosePicViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}

	public ChoosePicViewHolder setImageResourceCheckBox(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}

	public ChoosePicViewHolder setImageByUrl(int viewId, String url, int defaultImageId, Bitmap.Config config) {
		((MImageView) getView(viewId)).loadImageWithConfig("file://" + url, defaultImageId, config);
		return this;
	}
}
