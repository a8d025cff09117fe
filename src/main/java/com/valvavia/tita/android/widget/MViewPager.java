/*
 * A ViewPager whose touch handling catches IllegalArgumentException, prints it and carries on, so
 * that error does not crash the app.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description ViewPager 扩展
 */
public class MViewPager extends ViewPager {
	
	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false on failure leaves the event to the child views.
		boolean ret = false;
		try {
			ret = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false on failure reports the event as not consumed.
		boolean ret = false;
		try {
			ret = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
