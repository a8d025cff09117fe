/*
 * Draws the LETTERS entries in equal-height cells down the view and maps touch Y positions to
 * those cells. touched holds the index last reported, so the listener hears only when the finger
 * enters a different letter. Lifting or cancelling the touch clears it, so touching the same
 * letter again reports it again.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A column of the letters A to Z and #; touching or sliding over one reports it. */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private int touched = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each cell is height / 27; on a 540 px view a cell is 20 px. Putting the baseline at the
		// cell bottom minus the descent keeps descenders inside the cell.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touched = -1;
			return true;
		}
		// Scales Y to a cell index; y = 105 on a 540 px view gives 105 / 540 * 27 = 5.25,
		// truncated to 5, so "F" is reported. Indices outside 0 to 26 are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index != touched && index >= 0 && index < LETTERS.length) {
			touched = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		// Consumes every event so the view keeps receiving the move events after the down.
		return true;
	}
}
