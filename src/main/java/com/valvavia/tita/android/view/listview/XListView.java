/*
 * ListView with a TextView header that grows as the user drags down from the top, and a TextView
 * footer for loading more. onTouchEvent tracks the drag and, on release past the threshold, marks
 * refreshing and calls onRefresh. A footer tap, or the last row showing when scrolling stops, goes
 * through startLoadMore, which calls onLoadMore. The owner ends each state with stopRefresh or
 * stopLoadMore.
 */
package com.valvavia.tita.android.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/**
 * A ListView that refreshes when pulled down past its header and loads more when its footer is
 * tapped or the last row scrolls into view. The listener hears both.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * In dp: the header height past which a release refreshes, and the height the header holds
	 * while refreshing.
	 */
	private static final int PULL_TO_REFRESH = 60;

	private final TextView header;
	private final TextView footer;
	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private int pageSize;
	/**
	 * -1 means there is no drag point yet.
	 */
	private float lastY = -1;
	/**
	 * Current header height in pixels from the drag; 0 when no pull is underway.
	 */
	private int pulled;
	private String refreshTime;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setHeight(0);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(0, padding, 0, padding);
		footer.setText(getContext().getString(R.string.xlistview_footer_more));
		footer.setOnClickListener(v -> startLoadMore());
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		// The list listens to its own scrolling; the overridden setOnScrollListener only stores
		// the outer listener, which gets every event passed on.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setFootVisible(int visibility) {
		footer.setVisibility(visibility);
	}

	public void setHeadBackagroundColor(int color) {
		header.setBackgroundColor(color);
	}

	public void setFootBackagroundColor(int color) {
		footer.setBackgroundColor(color);
	}

	/** Rows per page: a shorter list than this has no more to load. */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		header.setText(time);
	}

	/**
	 * Ends the refresh state and collapses the header; until it is called, pulls and loads stay
	 * blocked.
	 */
	public void stopRefresh() {
		refreshing = false;
		header.setHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText(getContext().getString(R.string.xlistview_footer_more));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
				// The header grows by half the finger's travel: a 40 px move adds 20 px, and
				// moving back up shrinks it, never below 0.
				pulled = Math.max(0, pulled + (int) (dy / 2));
				header.setHeight(pulled);
				header.setText(pulled > dp(PULL_TO_REFRESH) ? getContext().getString(R.string.xlistview_header_release) : getContext().getString(R.string.xlistview_header_pull));
			}
			break;
		default:
			// Up, cancel and any other action end the drag.
			lastY = -1;
			if (pulled > 0) {
				// At density 2 the threshold is 120 px, so a release at 130 px refreshes and one
				// at 100 px collapses the header.
				boolean refresh = pulled > dp(PULL_TO_REFRESH);
				pulled = 0;
				if (refresh) {
					refreshing = true;
					header.setHeight(dp(PULL_TO_REFRESH));
					header.setText(getContext().getString(R.string.xlistview_header_refreshing));
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					header.setHeight(0);
					header.setText(refreshTime);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing || footer.getVisibility() != VISIBLE) {
			return;
		}
		if (pageSize > 0 && getAdapter() != null
				&& getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() < pageSize) {
			return;
		}
		loading = true;
		footer.setText(getContext().getString(R.string.xlistview_footer_loading));
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so this fires when the footer is the last visible row once
		// scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
