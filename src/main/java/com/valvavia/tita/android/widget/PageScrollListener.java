/*
 * Forwards a list's scroll callbacks to a ScrollCallback and keeps the visible range from the
 * latest onScroll. The list passes no range with a scroll state change, so onScrollStateChanged
 * reports that stored range instead.
 */
package com.valvavia.tita.android.widget;

import android.widget.AbsListView;

/** Passes a list's scroll events on to a callback with its visible range. */
public class PageScrollListener implements AbsListView.OnScrollListener {

	public interface ScrollCallback {
		void onScrollUpdate(int firstVisibleItem, int visibleItemCount, int totalItem);

		void onScrollStateChanged(int firstVisibleItem, int visibleItemCount, int totalItem, int scrollState);
	}

	private final ScrollCallback callback;
	/**
	 * These three hold whatever the latest onScroll reported; they stay 0 until the first onScroll
	 * arrives.
	 */
	private int first;
	private int visible;
	private int total;

	public PageScrollListener(ScrollCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		first = firstVisibleItem;
		visible = visibleItemCount;
		total = totalItemCount;
		callback.onScrollUpdate(firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The range here is the one stored by the most recent onScroll, not one read from the view
		// at this moment.
		callback.onScrollStateChanged(first, visible, total, scrollState);
	}
}
