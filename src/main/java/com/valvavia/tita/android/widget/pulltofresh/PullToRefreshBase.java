/*
 * Stacks a header label, the subclass's view filling the remaining height, and a footer label;
 * both labels start at zero height. onInterceptTouchEvent claims a vertical drag once it passes 10
 * px toward an end the subclass reports ready. onTouchEvent then sizes the header or footer to
 * half the drag through setPull. On release, a pull of at least threshold locks the label at
 * threshold height, shows the loading text and calls the listener. While refreshing, new drags are
 * not claimed, and onRefreshComplete collapses both labels.
 */
package com.valvavia.tita.android.widget.pulltofresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.daidai.R;

/**
 * Holds a scrolling view between a header and a footer: pulling down at its top refreshes,
 * pulling up at its end loads more. The listener hears which one; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float startY;
	private int pull;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The pull needed to trigger is 60 dp, for example 120 px at density 2.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = label(context);
		// Called from this constructor, so it runs before the subclass's own field initialisers
		// and constructor body.
		refreshableView = createRefreshableView(context, attrs);
		footer = label(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first row at the top. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setPull(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - startY;
			// The drag's sign picks the side: more than 10 px down with the view at its top, or
			// more than 10 px up at its end. Only once this returns true does the rest of the
			// gesture come to onTouchEvent.
			return (dy > 10 && isReadyForPullDown()) || (dy < -10 && isReadyForPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half of the finger travel since the down; a 250 px drag gives a pull of 125, past a
			// 120 px threshold, so the release text shows.
			setPull((int) ((ev.getY() - startY) / 2));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a listener even a long pull springs back to zero.
			if (Math.abs(pull) >= threshold && listener != null) {
				refreshing = true;
				boolean down = pull > 0;
				// Holds the label at exactly threshold height while loading, whatever distance was
				// pulled.
				setPull(down ? threshold : -threshold);
				(down ? header : footer).setText(getContext().getString(R.string.xlistview_footer_loading));
				if (down) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			} else {
				setPull(0);
			}
			return true;
		default:
			return true;
		}
	}

	private void setPull(int pull) {
		this.pull = pull;
		// A positive pull sizes the header and a negative one the footer; the other stays at
		// height 0.
		header.getLayoutParams().height = Math.max(pull, 0);
		footer.getLayoutParams().height = Math.max(-pull, 0);
		header.setText(pull >= threshold ? getContext().getString(R.string.pull_release_refresh) : getContext().getString(R.string.xlistview_header_pull));
		footer.setText(-pull >= threshold ? getContext().getString(R.string.pull_release_load) : getContext().getString(R.string.pull_up_load_more));
		requestLayout();
	}
}
