// Stand-in for SmartRefreshLayout 1.x (not served): a layout around its content; pulling the content down
// at its top refreshes, pulling it up at its bottom loads more, and the state holds until finishRefresh /
// finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A plain FrameLayout that moves its first child by half the pull and, on release past 60 dp (120
 * px at density 2) with that child unable to scroll further that way, sets Refreshing or Loading
 * and calls the listener. Unlike SmartRefreshLayout, it shows no header or footer and plays no
 * animation, and finishing only resets the state to None after the delay.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private RefreshState state = RefreshState.None;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        finish(RefreshState.Refreshing, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finish(RefreshState.Loading, delayed);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void finish(RefreshState running, int delayed) {
        postDelayed(() -> {
            if (state == running) {
                state = RefreshState.None;
            }
        }, delayed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null && pullDirection(dy) != 0) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                int direction = pullDirection(dy);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && direction != 0 && Math.abs(dy) >= triggerDistance) {
                    if (direction > 0) {
                        state = RefreshState.Refreshing;
                        refreshListener.onRefresh(this);
                    } else {
                        state = RefreshState.Loading;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 1 for a pull that can refresh, -1 for one that can load more, 0 otherwise. */
    private int pullDirection(float dy) {
        View content = getChildAt(0);
        if (state != RefreshState.None || Math.abs(dy) < touchSlop) {
            return 0;
        }
        if (dy > 0 && enableRefresh && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && loadMoreListener != null && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
