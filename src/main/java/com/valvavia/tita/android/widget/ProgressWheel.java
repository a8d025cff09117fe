/*
 * Draws a grey ring and, while a run is active, a coloured arc that starts at the top and grows
 * clockwise with elapsed time. spin records the start time and posts the finish runnable for three
 * seconds later. That runnable clears the start time and calls onFinish; stopSpinning clears it
 * without telling the listener. A startTime of -1 means idle, and onDraw keeps scheduling frames
 * only while it is not -1.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills once round while it spins and tells its listener when it is full. */
public class ProgressWheel extends View {
	private static final long ROUND_MILLIS = 3000;

	public interface ProgressListener {
		void onStart();

		void onFinish();
	}

	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private ProgressListener listener;
	private long startTime = -1;
	private final Runnable finish = () -> {
		startTime = -1;
		invalidate();
		if (listener != null) {
			listener.onFinish();
		}
	};

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 3 * getResources().getDisplayMetrics().density;
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(width);
		ring.setColor(Color.LTGRAY);
		bar.setStyle(Paint.Style.STROKE);
		bar.setStrokeWidth(width);
		bar.setColor(Color.parseColor("#FF7575"));
	}

	public void setOnProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	/** Starts filling the ring from empty. */
	public void spin() {
		// Dropping any pending finish first means a second spin restarts the full three seconds
		// instead of ending at the first run's deadline.
		removeCallbacks(finish);
		startTime = SystemClock.uptimeMillis();
		postDelayed(finish, ROUND_MILLIS);
		invalidate();
		if (listener != null) {
			listener.onStart();
		}
	}

	public void stopSpinning() {
		removeCallbacks(finish);
		startTime = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = ring.getStrokeWidth();
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawOval(bounds, ring);
		if (startTime >= 0) {
			// The elapsed fraction drives the sweep; after 1500 ms, done is 0.5 and the arc spans
			// 180 degrees. min caps it at a full ring if a frame lands after 3000 ms but before
			// finish has run.
			float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ROUND_MILLIS);
			canvas.drawArc(bounds, -90, 360 * done, false, bar);
			// Asks for another frame only while a run is active, so the arc keeps advancing
			// without any timer of its own.
			postInvalidateOnAnimation();
		}
	}
}
