package com.valvavia.tita.android.activity;

import android.view.animation.Animation;

/** When the splash fade ends, a notification's "forward" target (a chat) is handed back. */
class SplashAnimationListener implements Animation.AnimationListener {

	private final HomeLaunchActivity activity;

	SplashAnimationListener(HomeLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.isFinishing()) {
			activity.forwardToChat();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
