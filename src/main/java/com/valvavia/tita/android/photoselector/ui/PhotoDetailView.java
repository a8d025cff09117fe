/*
 * Extends PhotoPreview with two loaders and a click adapter; loadImage rewrites a local path only
 * when method is photo.
 */
package com.valvavia.tita.android.photoselector.ui;

import android.content.Context;
import android.view.View;

/**
 * 大图浏览页的一张图：网络地址或本地文件
 */
public class PhotoDetailView extends PhotoPreview {

	public PhotoDetailView(Context context) {
		super(context);
	}

	public void loadUrl(String url) {
		loadStntImage(url);
	}

	/**
	 * method 为 "photo" 时 path 是本地文件路径，否则按完整地址加载
	 */
	public void loadImage(String path, String method) {
		if ("photo".equals(method) && !path.startsWith("file://") && !path.startsWith("http")) {
			path = "file://" + path;
		}
		loadImage(path);
	}

	/** 点击图片时回调 listener，参数为图片 view */
	public void setOnPhotoTabListener(final View.OnClickListener listener) {
		// The tap coordinates are dropped, and the listener only gets the view.
		setOnPhotoTabListener((view, x, y) -> listener.onClick(view));
	}
}
