package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The step row of the third god-application flow (four steps). */
public class FlowViewV2Horizontal extends FlowViewHorizontal {
    public FlowViewV2Horizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = 4;
    }
}
