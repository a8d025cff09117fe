package com.valvavia.tita.android.photoselector.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 由动画资源构建动画并在结束时回调
 */
public class AnimationBuilder {

	public interface AnimationEndListener {
		void onAnimationEnd(Animation animation);
	}

	private final Animation mAnimation;

	public AnimationBuilder(Context context, int animId) {
		mAnimation = AnimationUtils.loadAnimation(context, animId);
	}

	public AnimationBuilder setInterpolator(Interpolator interpolator) {
		mAnimation.setInterpolator(interpolator);
		return this;
	}

	public AnimationBuilder setFillAfter(boolean fillAfter) {
		mAnimation.setFillAfter(fillAfter);
		return this;
	}

	public AnimationBuilder setEndListener(final AnimationEndListener listener) {
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listener.onAnimationEnd(animation);
			}
		});
		return this;
	}

	public void start(View view) {
		view.startAnimation(mAnimation);
	}
}
