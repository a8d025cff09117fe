/*
 * Shows one child view per adapter item and keeps a set of selected positions, changed by taps.
 * setAdapter rebuilds the children and the selection from the adapter's items and its preChecked
 * positions. dispatchTouchEvent records where a press starts, and on release it turns a press that
 * began and ended on the same visible child into a tap. onTagTap then toggles that position under
 * the maxSelectCount rule and notifies the listener. Selection shows on each child through its
 * selected and activated states.
 */
package com.gartavo.qiudai.widget.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.LinkedHashSet;
import java.util.Set;

/** A FlowLayout of tags from a TagAdapter; a tap selects or deselects a tag, up to a maximum count. */
public class TagFlowLayout extends FlowLayout {
    /**
     * Called after every tap on a tag, whether or not the selection changed; this class ignores
     * the returned boolean.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Insertion order is kept, so the first element is always the oldest selection still held; the
     * single-select swap relies on that.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    /**
     * Negative means no limit. With 0, neither selecting branch in onTagTap can pass, so taps
     * select nothing and only the toast, if set, shows.
     */
    private int maxSelectCount = -1;
    private String moreThanMaxMsg;
    /**
     * Down position, compared on ACTION_UP against the release position so a drag from one tag to
     * another is not a tap.
     */
    private float downX, downY;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Old children and their positions are cleared first, so selections from a previous
        // adapter never carry over to the new one.
        removeAllViews();
        selected.clear();
        bindViews(adapter);
    }

    private <T> void bindViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            // The view must be added before setChecked, because setChecked finds it by child
            // index, which equals the item position here.
            addView(view);
            if (adapter.preChecked.contains(i)) {
                setChecked(i, true);
            }
        }
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setSelectedMoreThenMaxToastMsg(String msg) {
        this.moreThanMaxMsg = msg;
    }

    /** Positions of the selected tags, in the order they were selected. */
    public Set<Integer> getSelectedList() {
        // A copy, so callers can't change the layout's own selection through it.
        return new LinkedHashSet<>(selected);
    }

    private void setChecked(int position, boolean checked) {
        View view = getChildAt(position);
        view.setSelected(checked);
        view.setActivated(checked);
        if (checked) {
            selected.add(position);
        } else {
            // position is boxed to an Integer here, so the value is removed, not the element at an
            // index.
            selected.remove(position);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int position = findTag((int) ev.getX(), (int) ev.getY());
            // A tap counts only when both ends hit the same tag. For example, down on tag 2 and up
            // on tag 2 taps tag 2; down on tag 2 and up on tag 3, or up on empty space (-1), does
            // nothing.
            if (position >= 0 && position == findTag((int) downX, (int) downY)) {
                onTagTap(position);
            }
        }
        // The event is still dispatched normally, so children keep their own touch handling and
        // pressed states.
        return super.dispatchTouchEvent(ev);
    }

    private int findTag(int x, int y) {
        Rect r = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(r);
            // Hit rects are in this layout's coordinates, the same space as the event's x and y.
            // Hidden children are skipped, and the first matching child wins.
            if (child.getVisibility() == VISIBLE && r.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private void onTagTap(int position) {
        if (selected.contains(position)) {
            setChecked(position, false);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            setChecked(position, true);
        } else if (maxSelectCount == 1) {
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (!TextUtils.isEmpty(moreThanMaxMsg)) {
            Toast.makeText(getContext(), moreThanMaxMsg, Toast.LENGTH_SHORT).show();
        }
        // The listener runs after every branch above, including a refused selection.
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(getChildAt(position), position, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event makes this layout the touch target, so the later ACTION_UP still
        // reaches dispatchTouchEvent after ACTION_DOWN.
        return true;
    }
}
