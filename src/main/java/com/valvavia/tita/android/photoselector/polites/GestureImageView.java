/*
 * Shows an image through a matrix built from its own offset and scale, and touch gestures change
 * both. A pinch rescales within the min and max bounds, a drag moves the image, and a fling hands
 * its velocities to a FlingAnimation that is stepped frame by frame. Each change of scale or
 * position notifies the optional listener and rebuilds the image matrix. A new touch stops any
 * running animation.
 */
package com.valvavia.tita.android.photoselector.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、缩放、惯性滑动的 ImageView
 */
public class GestureImageView extends ImageView implements FlingAnimationListener {

	private final Matrix mMatrix = new Matrix();
	private float x, y, scale = 1f;
	/**
	 * These are the bounds setScale applies; changing them does not reclamp the current scale
	 * until the next setScale.
	 */
	private float minScale = 1f, maxScale = 5f;
	private GestureImageViewListener listener;
	private Animation animation;
	private long lastTime;
	private final FlingAnimation fling = new FlingAnimation();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		fling.setListener(this);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setScale(scale * detector.getScaleFactor());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are the old position minus the new one, so they are negated to
				// move the image with the finger.
				onMove(-dx, -dy);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				fling.setVelocityX(vx);
				fling.setVelocityY(vy);
				animationStart(fling);
				return true;
			}
		});
	}

	public GestureImageView(Context context) {
		this(context, null);
	}

	public void setGestureImageViewListener(GestureImageViewListener listener) {
		this.listener = listener;
	}

	public void setMinScale(float minScale) {
		this.minScale = minScale;
	}

	public void setMaxScale(float maxScale) {
		this.maxScale = maxScale;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		// Clamps into [minScale, maxScale]: at scale 4 a pinch factor of 1.5 asks for 6 and gets
		// 5.
		this.scale = Math.max(minScale, Math.min(maxScale, scale));
		if (listener != null) listener.onScale(this.scale);
		redraw();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		if (listener != null) listener.onPosition(x, y);
		redraw();
	}

	public float getImageX() {
		return x;
	}

	public float getImageY() {
		return y;
	}

	public void animationStart(Animation animation) {
		this.animation = animation;
		lastTime = System.currentTimeMillis();
		// The first step runs on the next frame, and lastTime lets each step pass the milliseconds
		// since the previous one.
		postOnAnimation(this::step);
	}

	public void animationStop() {
		animation = null;
	}

	private void step() {
		if (animation == null) return;
		long now = System.currentTimeMillis();
		// The animation keeps running while update returns true; false ends it and clears the
		// field.
		if (animation.update(this, now - lastTime)) {
			lastTime = now;
			postOnAnimation(this::step);
		} else {
			animation = null;
		}
	}

	@Override
	public void onMove(float changeX, float changeY) {
		setPosition(x + changeX, y + changeY);
	}

	@Override
	public void onComplete() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			animationStop();
			if (listener != null) listener.onTouch(event.getX(), event.getY());
		}
		scaleDetector.onTouchEvent(event);
		// Panning is skipped while a pinch is in progress, so the two gestures do not both move
		// the image.
		if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
		return true;
	}

	private void redraw() {
		// Scale is applied first and then translation, so x and y are view pixels that are not
		// multiplied by the scale.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(x, y);
		setImageMatrix(mMatrix);
	}
}
