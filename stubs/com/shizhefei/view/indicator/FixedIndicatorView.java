// Stand-in for shizhefei ViewPagerIndicator (not served): an Indicator whose tabs share its width; the
// current tab is selected and the scroll bar is drawn under (or over) it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

/**
 * Takes ready-made tab views through setTabs, where the library's Indicator is given an adapter to
 * build them from.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar scrollBar;
    private int position;
    private float positionOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setTabs(List<View> tabs) {
        removeAllViews();
        for (View tab : tabs) {
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        onPageScrolled(0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        int selected = Math.round(position + positionOffset);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        ScrollBar.Gravity gravity = scrollBar == null ? null : scrollBar.getGravity();
        boolean floating = gravity == ScrollBar.Gravity.TOP_FLOAT || gravity == ScrollBar.Gravity.BOTTOM_FLOAT;
        if (!floating) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (floating) {
            drawScrollBar(canvas);
        }
    }

    private void drawScrollBar(Canvas canvas) {
        if (scrollBar == null || position >= getChildCount()) {
            return;
        }
        View tab = getChildAt(position);
        View next = position + 1 < getChildCount() ? getChildAt(position + 1) : tab;
        int height = scrollBar.getHeight(getHeight());
        int width = tab.getWidth();
        float left = tab.getLeft() + (next.getLeft() - tab.getLeft()) * positionOffset;
        boolean top = scrollBar.getGravity() == ScrollBar.Gravity.TOP || scrollBar.getGravity() == ScrollBar.Gravity.TOP_FLOAT;
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left, top ? 0 : getHeight() - height);
        bar.draw(canvas);
        canvas.restore();
    }
}
