/*
 * Binds and clears the seven view fields of GoldCoinToDiamondActivity for ButterKnife. Each id is
 * looked up in the given view and written straight into the activity's package-visible field.
 */
package com.gartavo.qiudai.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class GoldCoinToDiamondActivity_ViewBinding implements Unbinder {
    private GoldCoinToDiamondActivity target;

    public GoldCoinToDiamondActivity_ViewBinding(GoldCoinToDiamondActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public GoldCoinToDiamondActivity_ViewBinding(GoldCoinToDiamondActivity target, View source) {
        this.target = target;

        // topbar comes from the imported R class and the other ids from com.gartavo.qiudai.R,
        // matching the activity's annotations.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        // findRequiredViewAsType throws if an id is absent or the view has another type, naming
        // the quoted field in the error. So the layout must contain all seven ids, and
        // changeGoldCoinNumber must be an EditText.
        target.submitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.submit, "field 'submitBtn'", TextView.class);
        target.myGoldCoinNumber = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.my_gold_coin_number, "field 'myGoldCoinNumber'", TextView.class);
        target.changeGoldCoinNumber = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.change_gold_coin_value, "field 'changeGoldCoinNumber'", EditText.class);
        target.changeDiamondNumber = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.change_diamond_number, "field 'changeDiamondNumber'", TextView.class);
        target.exchangeAllTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.exchange_all, "field 'exchangeAllTv'", TextView.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_topbar, "field 'mTopBarLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoldCoinToDiamondActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer refers to views of a layout that has
        // been torn down.
        target.mTopBar = null;
        target.submitBtn = null;
        target.myGoldCoinNumber = null;
        target.changeGoldCoinNumber = null;
        target.changeDiamondNumber = null;
        target.exchangeAllTv = null;
        target.mTopBarLayout = null;
    }
}
