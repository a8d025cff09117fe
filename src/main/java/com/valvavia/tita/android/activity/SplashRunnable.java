package com.valvavia.tita.android.activity;

/** After the splash time, a splash screen still open without a saved login goes to the login screen. */
class SplashRunnable implements Runnable {

	static final long SPLASH_MILLIS = 3000;

	private final HomeLaunchActivity activity;

	SplashRunnable(HomeLaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SPLASH_MILLIS);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(() -> {
			if (!activity.isFinishing()) {
				activity.redirectToLoginIfNeeded();
			}
		});
	}
}
