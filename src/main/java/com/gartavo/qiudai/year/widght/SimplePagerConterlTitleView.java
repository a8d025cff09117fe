/*
 * A centred, single-line text view used as a tab title by a MagicIndicator navigator. Its colour
 * changes at once on select or deselect, with no blending while the pager scrolls.
 */
package com.gartavo.qiudai.year.widght;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A tab title of a MagicIndicator navigator: one colour when selected, another when not. */
public class SimplePagerConterlTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Both colours start at 0, a fully transparent colour, so setNormalColor and setSelectedColor
     * must be called before the navigator selects a tab or the text is invisible.
     */
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerConterlTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /**
     * Left empty, so the colour jumps at selection time instead of fading as the page moves.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }
}
