/*
 * A preview panel that inflates a layout holding a zoomable PhotoView and a progress bar, then
 * shows an image through the shared Universal Image Loader with one set of display options. Both
 * load paths show the bar when loading starts, then set the loaded bitmap or a failure picture and
 * hide the bar. Click, long-click and tap handlers all end up on the inner image view, so touches
 * outside it reach none of them.
 */
package com.valvavia.tita.android.photoselector.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.easemob.chatuidemo.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvavia.tita.android.help.ImageLoaderUtils;
import com.valvavia.tita.android.photoselector.model.PhotoModel;
import com.valvavia.tita.daidai.R;

public class PhotoPreview extends LinearLayout implements View.OnClickListener {

	private PhotoView ivContent;
	private ProgressBar pbLoading;
	private DisplayImageOptions mDisplayImageOptions;

	private View.OnClickListener clickListener;

	/**
	 * Delegates to the one-argument constructor, which does all the setup; attrs and defStyle are
	 * not passed on.
	 */
	public PhotoPreview(Context context, AttributeSet attrs, int defStyle) {
		this(context);
	}

	public PhotoPreview(Context context, AttributeSet attrs) {
		this(context);
	}

	public PhotoPreview(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_photopreview, this,
				true);

		pbLoading = (ProgressBar) findViewById(R.id.pb_loading_vpp);
		ivContent = (PhotoView) findViewById(R.id.iv_content_vpp);
		ivContent.setOnClickListener(this);
		

		// Options come from ImageLoaderUtils and are reused by every load on this view.
		mDisplayImageOptions = ImageLoaderUtils.getDisplayImageOption1();
		
	}

	public void loadImage(PhotoModel photoModel) {
		String path = "file://" + photoModel.getOriginalPath();
		loadImage(path);
	}

	public void loadImage(String path) {
		ImageLoader.getInstance().displayImage(path, ivContent,
				mDisplayImageOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						pbLoading.setVisibility(VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ivContent.setImageBitmap(loadedImage);
						pbLoading.setVisibility(GONE);
						System.gc();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						ivContent.setImageDrawable(getResources().getDrawable(
								R.drawable.ic_picture_loadfailed));
						pbLoading.setVisibility(GONE);
						System.gc();
					}
				});
	}

	public void loadStntImage(String stntPhotoPath) {
		// Relative paths are resolved against the image server
		if (!stntPhotoPath.startsWith("http:") && !stntPhotoPath.startsWith("https:")
				&& !stntPhotoPath.startsWith("file://")) {
			stntPhotoPath = "http://images.example" + stntPhotoPath;
		}
		// Same listener body as in loadImage(String); change both together.
		ImageLoader.getInstance().displayImage(stntPhotoPath, ivContent,
				mDisplayImageOptions, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						pbLoading.setVisibility(VISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						ivContent.setImageBitmap(loadedImage);
						pbLoading.setVisibility(GONE);
						System.gc();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						ivContent.setImageDrawable(getResources().getDrawable(
								R.drawable.ic_picture_loadfailed));

						pbLoading.setVisibility(GONE);
						System.gc();
					}
				});
	}

	@Override
	public void setOnClickListener(View.OnClickListener clickListener) {
		// Stored rather than passed to super, so it fires only from onClick below, for clicks on
		// the inner image.
		this.clickListener = clickListener;
	}
	
	public void setOnPhotoTabListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener){
		// Forwards the tap listener to the inner PhotoView.
		ivContent.setOnPhotoTapListener(onPhotoTapListener);
	}
	
	@Override
	public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
		// Long clicks are forwarded to the inner image, not this layout.
		ivContent.setOnLongClickListener(onLongClickListener);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_content_vpp:
			if (clickListener != null) {
				// The listener receives the inner PhotoView, not this PhotoPreview, as its view
				// argument.
				clickListener.onClick(ivContent);
			}
			break;

		default:
			break;
		}

	}

}
