/*
 * Adds tap, long-press, double-tap zoom, pinch zoom and drag to an ImageView by becoming its touch
 * listener. Touches go first to a ScaleGestureDetector, and to a GestureDetector only when no
 * pinch is in progress. Both detectors change one shared Matrix through zoom(), and mScale tracks
 * the total zoom that matrix holds. On the first zoom above 1, the view switches to MATRIX and
 * keeps its earlier scale type; reset() restores that type once the zoom falls back to 1 or less.
 */
package com.easemob.chatuidemo.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上单击、长按、双击放大和双指缩放
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnPhotoTapListener {
		/** x、y 为点击处在图片内的比例位置（0～1） */
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final Matrix mMatrix = new Matrix();
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;
	private OnPhotoTapListener mPhotoTapListener;
	private float mScale = 1f;
	private ImageView.ScaleType mBaseScaleType;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mPhotoTapListener != null) {
					RectF rect = getDisplayRect();
					if (rect != null && rect.contains(e.getX(), e.getY())) {
						// Reports the tap as fractions of the drawn image: a tap at x 150 on a
						// rect from 100 to 300 gives (150-100)/200 = 0.25.
						mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
					}
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// From scale 1 this doubles the zoom; at any zoom above 1 the factor 1/mScale
				// brings the total back to 1, which zoom() turns into reset().
				zoom(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				mImageView.performLongClick();
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Dragging pans the image only while it is zoomed in.
				if (mScale > 1f) {
					mMatrix.postTranslate(-dx, -dy);
					mImageView.setImageMatrix(mMatrix);
				}
				return true;
			}
		});
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the total zoom to 1..4 and passes on the step from the current zoom: at
				// mScale 3, a pinch factor of 2 gives min(4, 6)/3 = 1.33.
				float factor = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor())) / mScale;
				zoom(factor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/** 新图片从原始大小开始 */
	public void reset() {
		mScale = 1f;
		mMatrix.reset();
		mImageView.setImageMatrix(mMatrix);
		if (mBaseScaleType != null) {
			mImageView.setScaleType(mBaseScaleType);
			mBaseScaleType = null;
		}
	}

	private void zoom(float factor, float px, float py) {
		mScale *= factor;
		if (mScale <= 1f) {
			reset();
			return;
		}
		// Copies the fitted matrix before switching to MATRIX, so zooming starts from where
		// FIT_CENTER drew the image.
		if (mImageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			mBaseScaleType = mImageView.getScaleType();
			mMatrix.set(mImageView.getImageMatrix());
			mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		mMatrix.postScale(factor, factor, px, py);
		mImageView.setImageMatrix(mMatrix);
	}

	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) return null;
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mImageView.getImageMatrix().mapRect(rect);
		return rect;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Taps and drags are left out during a pinch, so the two gestures never move the matrix at
		// the same time.
		if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
		return true;
	}
}
