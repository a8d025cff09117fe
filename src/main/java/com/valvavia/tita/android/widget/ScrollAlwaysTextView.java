/*
 * Keeps marquee text scrolling by reporting focus at all times and dropping every notice of lost
 * focus.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 始终视为获得焦点的 TextView，使跑马灯效果持续滚动。
 */
public class ScrollAlwaysTextView extends TextView {

	public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollAlwaysTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public ScrollAlwaysTextView(Context context) {
		super(context);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Only gained focus is passed on, and a loss is dropped, so TextView never stops the
		// marquee.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		// In the same way, a window losing focus is not passed on to TextView.
		if (focused)
			super.onWindowFocusChanged(focused);
	}

	@Override
	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		return true;
	}
}
