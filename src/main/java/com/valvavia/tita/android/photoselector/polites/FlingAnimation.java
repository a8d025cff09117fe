/*
 * Decelerating fling: each update moves by the current velocity times elapsed seconds and reports
 * that step to an optional listener. It then scales both velocities by factor, and returns false
 * with a completion call once either axis drops to the threshold.
 */
package com.valvavia.tita.android.photoselector.polites;

public class FlingAnimation implements Animation {
	private float velocityX, velocityY;
	private float factor = .95f;
	private float threshold = 10.0f;

	@Override
	public boolean update(GestureImageView image, long delta) {

		float elapsed = delta / 1000f;

		// Change in position
		float changeX = velocityX * elapsed;
		float changeY = velocityY * elapsed;

		// Update velocity
		this.velocityX *= factor;
		this.velocityY *= factor;

		// Both axes must stay above 10; e.g. vy decaying from 5 to 4.75 yields false at once,
		// ending the fling even while X is still fast.
		boolean result = Math.abs(velocityX) > threshold
				&& Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(changeX, changeY);
			if (!result) {
				listener.onComplete();
			}
		}

		return result;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	private FlingAnimationListener listener;

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
