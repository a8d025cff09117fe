/*
 * Title view for a paging indicator that blends its text color as pages are swiped, using
 * mSelectedColor and mNormalColor from the parent class. On a full select or deselect it switches
 * text size and weight.
 */
package com.gartavo.qiudai.year.widght;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

/**
 * 颜色渐变的PagerTitleView
 */
public class ColorTransitionPagerTitleView extends SimplePagerConterlTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /**
     * With leavePercent 0 the color stays mSelectedColor, and at 1 it reaches mNormalColor. At 0.5
     * each ARGB channel sits halfway between the two colors.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 实现颜色渐变
        int color = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        setTextColor(color);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The inverse of onLeave: enterPercent 0 gives mNormalColor and 1 gives mSelectedColor.
        int color = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        setTextColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Size and boldness change only here and in onDeselected, so they jump at selection while
        // the color fades smoothly during the swipe.
        setTextSize(17);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextSize(13);
        setTypeface(Typeface.DEFAULT);
    }
}
