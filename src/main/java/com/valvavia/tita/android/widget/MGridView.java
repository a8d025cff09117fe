package com.valvavia.tita.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows (for use inside a list or a scroll view) and
 * reports touches that land between or after its items.
 */
public class MGridView extends GridView {

	public interface OnTouchBlankListener {
		/** @return true when the touch is used */
		boolean onTouchBlankPosition();
	}

	private OnTouchBlankListener blankListener;

	public MGridView(Context context) {
		super(context);
	}

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankListener listener) {
		blankListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (blankListener != null && ev.getAction() == MotionEvent.ACTION_UP
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == AdapterView.INVALID_POSITION
				&& blankListener.onTouchBlankPosition()) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
