package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The step row of a short flow: progress, step count and titles set together. */
public class FlowStepViewHorizontal extends FlowViewHorizontal {
    public FlowStepViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lights the first {@code progress} of {@code total} steps; {@code hints} (may be null) replace the titles of lit steps. */
    public void setProgress(int progress, int total, String[] titles, String[] hints) {
        String[] shown = titles.clone();
        for (int i = 0; hints != null && i < Math.min(progress, hints.length); i++) {
            shown[i] = hints[i];
        }
        setTitles(shown);
        count = total;
        setProgress(progress);
    }
}
