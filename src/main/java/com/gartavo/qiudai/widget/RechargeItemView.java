/*
 * Vertical, centered view built in code from two TextViews: the tier's diamond amount above its
 * price. setData stores both numbers for later reading and fills the texts from format strings.
 * setChecked marks the view selected and switches its background between a purple highlight and a
 * light grey.
 */
package com.gartavo.qiudai.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** A recharge tier: the diamonds it buys over its price in yuan; the checked tier is outlined in purple. */
public class RechargeItemView extends LinearLayout {
    private final TextView diamondText;
    private final TextView priceText;
    private int diamonds;
    private int yuan;

    public RechargeItemView(Context context) {
        this(context, null);
    }

    public RechargeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        diamondText = new TextView(context);
        priceText = new TextView(context);
        addView(diamondText);
        addView(priceText);
        // Starts unchecked, so the grey background is set before any selection happens.
        setChecked(false);
    }

    /**
     * Keeps the raw numbers so getDiamonds and getYuan return what is shown. For example,
     * setData(60, 6) shows 60 diamonds over 6 yuan through the two format strings.
     */
    public void setData(int diamonds, int yuan) {
        this.diamonds = diamonds;
        this.yuan = yuan;
        diamondText.setText(getContext().getString(R.string.str_recharge_diamonds, diamonds));
        priceText.setText(getContext().getString(R.string.str_recharge_yuan, yuan));
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getYuan() {
        return yuan;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setBackgroundColor(checked ? Color.parseColor("#8564f2") : Color.parseColor("#f5f5f5"));
    }
}
