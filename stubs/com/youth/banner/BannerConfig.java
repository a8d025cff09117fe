// Stand-in for youth Banner 1.4 (not served): where the page dots sit.
package com.youth.banner;

import android.view.Gravity;

public final class BannerConfig {
    public static final int LEFT = Gravity.START;
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
    public static final int RIGHT = Gravity.END;

    private BannerConfig() {
    }
}
