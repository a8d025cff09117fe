/*
 * Gives PullToRefreshBase a two-column HeaderGridView and tells it when the grid is scrolled fully
 * to either end. That answer decides whether a drag becomes a pull-down refresh or a pull-up load.
 */
package com.valvavia.tita.android.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valvavia.tita.android.widget.HeaderGridView;

/** A HeaderGridView that can be pulled to refresh and to load more. */
public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView grid = new HeaderGridView(context);
		grid.setNumColumns(2);
		return grid;
	}

	@Override
	protected boolean isReadyForPullDown() {
		HeaderGridView grid = getRefreshableView();
		View first = grid.getChildAt(0);
		// An empty grid always allows pull-down; otherwise position 0 must be shown with its top
		// not above the top padding.
		return grid.getCount() == 0 || (grid.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= grid.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		HeaderGridView grid = getRefreshableView();
		View last = grid.getChildAt(grid.getChildCount() - 1);
		// Needs at least one item, the last position visible and its bottom within the bottom
		// padding, so an empty grid never allows pull-up.
		return grid.getCount() > 0 && grid.getLastVisiblePosition() == grid.getCount() - 1 && last != null
				&& last.getBottom() <= grid.getHeight() - grid.getPaddingBottom();
	}
}
