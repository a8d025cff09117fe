/*
 * assistActivity attaches an instance to the first child of the activity's content frame. On each
 * global layout it compares the window's visible height with the last one seen, and on a change it
 * sets the child's height. The registered listener keeps the instance alive.
 */
package com.netease.nim.uikit.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/** Shrinks a full-screen activity's content to the part the soft keyboard leaves visible. */
public class SoftKeyboardFixerForFullscreen {
    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftKeyboardFixerForFullscreen(activity);
    }

    /**
     * Must run after the content view is set, because getChildAt(0) must return a view whose
     * params are FrameLayout.LayoutParams.
     */
    private SoftKeyboardFixerForFullscreen(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // usableHeightPrevious starts at 0, so the first layout always sets a height.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = child.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height means the keyboard is up. With a 2000 px
            // root and 1200 px visible, the gap is 800, which is over 500, so the height becomes
            // 1200. With 1900 px visible, the gap is 100, so the height is MATCH_PARENT.
            params.height = heightDifference > usableHeightSansKeyboard / 4
                    ? usableHeightSansKeyboard - heightDifference : FrameLayout.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
