/*
 * The whole scroll state is one float offset in pixels. Item i sits i*interval-offset from the
 * centre, and every scroll or snap rebuilds all visible children in onLayoutChildren. The selected
 * index is offset/interval rounded. Without loop, offset is clamped to the item range; with loop,
 * indices wrap modulo the item count.
 */
package com.gartavo.qiudai.guide.widght;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in one row as a cover flow: the selected item sits in the centre and its
 * neighbours follow at intervalRatio of an item's width, scaled down with their distance. Scrolling
 * moves the selection; when it settles the centred item is reported to OnSelected.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    private static final float MIN_SCALE = 0.7f;

    public interface OnSelected {
        void onItemSelected(int position);
    }

    private boolean loop;
    private float intervalRatio = 0.5f;
    private float offset;
    /**
     * Measured once from item 0 and then used as every item's width. Until it is measured,
     * interval() returns 1.
     */
    private int itemWidth;
    // The first layout centres item 0 without anyone choosing it: only a move away from it is reported.
    private int lastSelected = 0;
    private OnSelected onSelected;

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setIntervalRatio(float intervalRatio) {
        this.intervalRatio = intervalRatio;
    }

    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private float interval() {
        // The floor of 1 keeps the divisions below from dividing by zero before itemWidth is
        // known.
        return Math.max(1, itemWidth * intervalRatio);
    }

    /** The item under the centre. */
    public int getSelectedPos() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        int pos = Math.round(offset / interval());
        // The double modulo keeps the index non-negative in loop mode. With 4 items, offset -150
        // and interval 100, round gives -1 and the result is 3.
        return ((pos % count) + count) % count;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (itemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            recycler.recycleView(first);
        }
        if (!loop) {
            // Clamps offset between the positions of the first and last items, so scrolling past
            // either end is undone at layout.
            offset = Math.max(0, Math.min(offset, (count - 1) * interval()));
        }
        int centre = Math.round(offset / interval());
        // Lays out enough items on each side to cover half the width, plus one. A width of 1080
        // with interval 100 gives 7.
        int side = (int) Math.ceil(getWidth() / 2f / interval()) + 1;
        for (int i = centre - side; i <= centre + side; i++) {
            if (!loop && (i < 0 || i >= count) || loop && Math.abs(i - centre) > count / 2) {
                continue;
            }
            View child = recycler.getViewForPosition(((i % count) + count) % count);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            float x = i * interval() - offset;
            int left = Math.round(getWidth() / 2f - itemWidth / 2f + x);
            int top = (getHeight() - getDecoratedMeasuredHeight(child)) / 2;
            layoutDecorated(child, left, top, left + itemWidth, top + getDecoratedMeasuredHeight(child));
            // Scale falls linearly from 1 at the centre to MIN_SCALE one interval away and stays
            // there. At half an interval it is 0.85.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(x) / interval() * (1 - MIN_SCALE));
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        // Scrolling passes a null state, so the selection is reported only on a full layout, such
        // as the one after the idle snap.
        if (state != null && !state.isPreLayout()) {
            reportSelected();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        offset += dx;
        onLayoutChildren(recycler, null);
        return dx;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * interval();
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Snaps to the nearest item: offset 260 with interval 100 becomes 300.
            offset = Math.round(offset / interval()) * interval();
            requestLayout();
        }
    }

    private void reportSelected() {
        int selected = getSelectedPos();
        // lastSelected is updated only when a listener exists, so a change made while no listener
        // is set is reported once one is.
        if (selected != lastSelected && onSelected != null) {
            lastSelected = selected;
            onSelected.onItemSelected(selected);
        }
    }
}
