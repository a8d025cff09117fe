/*
 * Builds one tab per adapter page from the ViewPager given to setViewPager, which must be called
 * before refreshTabs or setCurrentItem because both read pager. The strip registers itself as the
 * pager's page listener. onPageSelected recolours the titles and moves the underline, and all
 * three page callbacks are passed on to the optional listener from setOnPageChangeListener. The
 * selected index is shared by setSelectedTab, refreshTabs and onDraw, which paints a 2 dp bar
 * under that tab. A tab tap only asks the pager to change page; when the page does change, the
 * highlight follows through onPageSelected.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles above a ViewPager, taken from its adapter's page titles; the selected one is
 * coloured and underlined. Tapping a tab shows its page; each tab can show a small red dot.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
	private static final int SELECTED = Color.parseColor("#FF7575");
	private static final int NORMAL = Color.parseColor("#666666");

	private final Paint indicator = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageListener;
	private int selected;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default, so without this the underline would never be
		// painted.
		setWillNotDraw(false);
		indicator.setColor(SELECTED);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(this);
		// Starting from the pager's current page keeps the highlight correct when the pager is not
		// on page 0.
		selected = pager.getCurrentItem();
		refreshTabs();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	/** Rebuilds the tabs from the pager adapter's titles. */
	public void refreshTabs() {
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int padding = dp(12);
		// With a null adapter no tabs are built; the page count is read again on each pass.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int position = i;
			FrameLayout tab = new FrameLayout(getContext());
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, padding, 0, padding);
			tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			View dot = new View(getContext());
			dot.setBackgroundColor(Color.RED);
			dot.setVisibility(INVISIBLE);
			// Each tab frame holds the title as child 0 and the dot as child 1; setSelectedTab and
			// setTabDotVisibility find them by that order.
			FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
			dotParams.setMargins(0, dp(8), dp(8), 0);
			tab.addView(dot, dotParams);
			tab.setOnClickListener(v -> setCurrentItem(position));
			// Width 0 with weight 1 gives every tab an equal share of the strip's width.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Reapplies the kept selection to the fresh views. If the new adapter has fewer pages than
		// that index, no title is coloured and onDraw draws no underline.
		setSelectedTab(selected);
	}

	/** Marks the tab at position as selected (the page is not changed). */
	public void setSelectedTab(int position) {
		selected = position;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setTextColor(i == position ? SELECTED : NORMAL);
		}
		invalidate();
	}

	public void setCurrentItem(int position) {
		pager.setCurrentItem(position);
	}

	/** Shows or hides the red dot of a tab. */
	public void setTabDotVisibility(int position, int visibility) {
		// Positions at or beyond the current tab count are ignored, for example before refreshTabs
		// has built the tabs.
		if (position < getChildCount()) {
			((FrameLayout) getChildAt(position)).getChildAt(1).setVisibility(visibility);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The same bound keeps the underline off when the selected index has no tab, for example
		// after the adapter shrinks.
		if (selected < getChildCount()) {
			View tab = getChildAt(selected);
			canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicator);
		}
	}

	private int dp(int value) {
		// Converts dp to pixels and truncates the result; at density 2.0, dp(12) gives 24 px and
		// dp(2) gives 4 px.
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setSelectedTab(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}
}
