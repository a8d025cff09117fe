/*
 * Wraps a CoverFlowLayoutManger that it creates and installs in its constructor. Loop, interval
 * ratio, listener and selected position all pass straight through to that manager, so these
 * methods act only on it.
 */
package com.gartavo.qiudai.guide.widght;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView laid out by a CoverFlowLayoutManger; flings are slowed by the spread factor. */
public class RecyclerCoverFlow extends RecyclerView {
    private final CoverFlowLayoutManger manager = new CoverFlowLayoutManger();
    private int spreed = 8000;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(manager);
    }

    public void setLoop(boolean loop) {
        manager.setLoop(loop);
    }

    public void setIntervalRatio(float intervalRatio) {
        manager.setIntervalRatio(intervalRatio);
    }

    /** The largest fling velocity, in pixels per second. */
    public void setSpreed(int spreed) {
        this.spreed = spreed;
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        manager.setOnSelected(listener);
    }

    public int getSelectedPos() {
        return manager.getSelectedPos();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps only the horizontal speed. With the default 8000, a fling at 12000 runs at 8000
        // and one at -3000 is unchanged.
        return super.fling(Math.max(-spreed, Math.min(spreed, velocityX)), velocityY);
    }
}
