/*
 * An ImageView that can be zoomed and panned: it starts in FIT_CENTER, passes its touches to a
 * PhotoViewAttacher, and resets that attacher to scale 1 whenever a new drawable is set.
 */
package com.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片，手势由 PhotoViewAttacher 处理
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mAttacher = new PhotoViewAttacher(this);
	}

	public PhotoView(Context context) {
		this(context, null);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// This is null while the ImageView constructor sets a src drawable, because mAttacher is
		// assigned only afterwards.
		if (mAttacher != null) {
			setScaleType(ScaleType.FIT_CENTER);
			mAttacher.reset();
		}
	}
}
