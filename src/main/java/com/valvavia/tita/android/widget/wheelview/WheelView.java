/*
 * current is the index of the selected adapter item. rebuild lays out visibleItems / 2 rows on
 * each side of it, so the middle child is always the current row. Positions before the first item
 * or past the last are filled with item 0 made invisible, keeping the row count steady and the
 * current row centred. The wheel takes every touch; a drag moves the selection one item per row
 * height from where it began, and setCurrentItem clamps it, rebuilds and tells the listener.
 * dispatchDraw paints the foreground over the middle row and then the shade over everything.
 */
package com.valvavia.tita.android.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.valvavia.tita.android.widget.wheelview.adapters.WheelViewAdapter;

/**
 * A vertical wheel showing a few rows of an adapter around the current item, which sits in the
 * middle under the foreground. Dragging turns it a row at a time; the listener hears each change.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private OnWheelChangedListener listener;
	/**
	 * Rows are count / 2 on each side plus the current one, so an even count such as 4 still
	 * yields 5 rows.
	 */
	private int visibleItems = 5;
	private int current;
	private Drawable foreground;
	private int[] shadeColors;
	private final Paint shade = new Paint();
	private float downY;
	private int downItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setWheelForeground(int resource) {
		foreground = getResources().getDrawable(resource, null);
		invalidate();
	}

	/** Shade over the rows: edgeColor at the top and bottom edges, to centerColor in the middle. */
	public void setItemColors(int edgeColor, int midColor, int centerColor) {
		shadeColors = new int[] { edgeColor, midColor, centerColor, midColor, edgeColor };
		invalidate();
	}

	public void setChangeListener(OnWheelChangedListener listener) {
		this.listener = listener;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		current = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Clamps to 0 through count - 1; with 12 items, 20 becomes 11. With no items the result is
		// 0, and the count check prevents any change.
		item = Math.max(0, Math.min(item, count - 1));
		if (item != current && count > 0) {
			int old = current;
			current = item;
			rebuild();
			if (listener != null) {
				listener.onChanged(this, old, item);
			}
		}
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// With visibleItems 5 and current 1, i runs from -1 to 3, and the row for -1 becomes an
		// invisible placeholder.
		for (int i = current - visibleItems / 2; i <= current + visibleItems / 2; i++) {
			boolean inRange = i >= 0 && i < adapter.getItemsCount();
			// Passes no view to reuse, so the adapter is asked for each row anew on every rebuild.
			View row = adapter.getItem(inRange ? i : 0, null, this);
			row.setVisibility(inRange ? VISIBLE : INVISIBLE);
			addView(row);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Claiming every event keeps touches away from the row views, so a drag works anywhere on
		// the wheel.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			downItem = current;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
			int rowHeight = Math.max(1, getChildAt(0).getHeight());
			// Measured from the down position rather than the last move; with 40 px rows, a 130 px
			// upward drag gives +3 (truncated), and dragging back reduces it again.
			setCurrentItem(downItem + (int) ((downY - ev.getY()) / rowHeight));
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() == 0) {
			return;
		}
		if (foreground != null) {
			View middle = getChildAt(getChildCount() / 2);
			foreground.setBounds(0, middle.getTop(), getWidth(), middle.getBottom());
			foreground.draw(canvas);
		}
		if (shadeColors != null) {
			// Rebuilt on each draw to match the current height; with null positions the five
			// colours are spread evenly from top to bottom.
			shade.setShader(new LinearGradient(0, 0, 0, getHeight(), shadeColors, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), getHeight(), shade);
		}
	}
}
