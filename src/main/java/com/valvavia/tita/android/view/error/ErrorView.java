/*
 * A status panel that switches between a loading state and a result state. startLoad hides the
 * large image, shows the progress image and starts its frame animation. Each endLoad variant stops
 * that animation, hides the progress image, and shows or hides the image, tip and click targets
 * according to its arguments. mAnimation is shared between these calls: it is the progress image's
 * background, read once in init.
 */
package com.valvavia.tita.android.view.error;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

/**
 * 错误页面，用于显示网络异常，以及页面加载动画，同时显示具体信息
 */
public class ErrorView extends LinearLayout {
	private ImageView progressImageView;// 加载图标
	private MImageView imageView;// 大图标
	private TextView tipView;// 错误信息

	AnimationDrawable mAnimation;

	public ErrorView(Context context) {
		super(context);
		init();
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_error, this);
		setBackgroundColor(getResources().getColor(R.color.error_bg_color));
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);

		progressImageView = (ImageView) findViewById(R.id.loadingIv);
		// The layout's loading image must have an AnimationDrawable background, or this cast
		// throws. A missing background leaves mAnimation null, and the endLoad methods check for
		// that.
		mAnimation = (AnimationDrawable) progressImageView.getBackground();
		imageView = (MImageView) findViewById(R.id.error_image);
		tipView = (TextView) findViewById(R.id.error_tip);
	}

	/**
	 * This variant does not change the panel's own visibility, so a panel hidden by endLoad(true)
	 * stays hidden; startLoad(String) makes it visible.
	 */
	public void startLoad() {
		setImageViewVisible(View.GONE);
		setProgressBarVisible(View.VISIBLE);
		// The start is posted rather than called directly, so it runs later from the UI message
		// queue instead of inside the current call.
		progressImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
		setClickable(false);
	}

	public void startLoad(String tip) {
		setVisibility(View.VISIBLE);
		setImageViewVisible(View.GONE);
		setProgressBarVisible(View.VISIBLE);
		setClickable(false);
		if (!TextUtils.isEmpty(tip)) {
			setTip(tip);
		}
		progressImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}
		});
	}

	public void endLoad(boolean gone) {
		setClickable(true);
		setImageViewVisible(View.VISIBLE);
		// INVISIBLE keeps the progress image's space in the layout, whereas the four-argument
		// endLoad uses GONE.
		setProgressBarVisible(View.INVISIBLE);
		if (gone) {
			setVisibility(View.GONE);
		}
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	public void endLoad() {
		setClickable(true);
		setImageViewVisible(View.VISIBLE);
		setProgressBarVisible(View.INVISIBLE);
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	public void endLoad(String tip) {
		setClickable(true);
		setImageViewVisible(View.VISIBLE);
		setProgressBarVisible(View.INVISIBLE);
		if (!TextUtils.isEmpty(tip)) {
			setTip(tip);
		}
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	public void endLoad(String tip, OnClickListener onClickListener) {
		setClickable(true);
		// Here the large image is hidden, and only the tip receives the listener.
		setImageViewVisible(View.GONE);
		setProgressBarVisible(View.INVISIBLE);
		tipView.setOnClickListener(onClickListener);
		if (!TextUtils.isEmpty(tip)) {
			setTip(tip);
		}
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	public void endLoad(String tip, int resId, int bgColor,
			OnClickListener onClickListener) {
		setClickable(true);
		setImageViewVisible(View.VISIBLE);
		setImageViewResource(resId);
		setProgressBarVisible(View.GONE);
		// The new background replaces the one set in init and stays for later calls.
		setBackgroundColor(bgColor);
		imageView.setOnClickListener(onClickListener);
		tipView.setOnClickListener(onClickListener);
		if (!TextUtils.isEmpty(tip)) {
			setTip(tip);
		}
		if (mAnimation != null) {
			mAnimation.stop();
		}
	}

	public void setProgressBarVisible(int visible) {
		progressImageView.setVisibility(visible);
	}

	public void setImageViewVisible(int visible) {
		imageView.setVisibility(visible);
	}

	public void setTipVisible(int visible) {
		tipView.setVisibility(visible);
	}

	/**
	 * Null is ignored here. Callers also skip empty tips, so an empty tip keeps the previous text.
	 */
	public void setTip(String tip) {
		if (tip != null) {
			tipView.setText(tip);
		}
	}

	public void setImageViewResource(int id) {
		imageView.setImageResource(id);
	}

	public void setImageViewUrl(String url) {
		imageView.setImageUrl(url);
	}
}
