/*
 * Binds the many view fields of an ApplyStep3Activity to views found by id under a root view, and
 * sets them all back to null in unbind. Fields declared as a specific widget type go through
 * findRequiredViewAsType, which casts the view. Those kept as plain View go through
 * findRequiredView, which only checks that the view exists. Both calls throw if an id is missing,
 * so one absent view fails the whole binding. A binding instance supports one unbind. A second
 * call throws instead of silently doing nothing.
 */
package com.gartavo.qiudai.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class ApplyStep3Activity_ViewBinding implements Unbinder {
    private ApplyStep3Activity target;

    /**
     * Delegates to the two-argument constructor with the decor view as root, so ids are searched
     * in the whole window and not just one subtree.
     */
    public ApplyStep3Activity_ViewBinding(ApplyStep3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target reference is stored first because unbind reads it both to check state and to
     * reach the fields it clears.
     */
    public ApplyStep3Activity_ViewBinding(ApplyStep3Activity target, View source) {
        this.target = target;

        // Only the top bar id is taken from com.valvavia.tita.daidai.R. Every other id here comes
        // from com.gartavo.qiudai.R.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mFlowViewHorizontal = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview, "field 'mFlowViewHorizontal'", FlowViewHorizontal.class);
        target.mLevelLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_level, "field 'mLevelLayout'", RelativeLayout.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_price, "field 'mPriceLayout'", RelativeLayout.class);
        target.mLevelTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_level, "field 'mLevelTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mAddImage1 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_image1, "field 'mAddImage1'", MImageView.class);
        target.mAddImage2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.iv_image2, "field 'mAddImage2'", MImageView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_text_count, "field 'mTextCount'", TextView.class);
        target.mJiedanTipEt = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.et_jiedan_tip, "field 'mJiedanTipEt'", EditText.class);
        target.mVocieTime = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tv_voice_time, "field 'mVocieTime'", TextView.class);
        // The ivRecord id is cast to ImageView and stored in mVoiceLayout. Changing that view's
        // type in the layout makes this cast throw at bind time.
        target.mVoiceLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.ivRecord, "field 'mVoiceLayout'", ImageView.class);
        target.mSubmitBtn = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        // layoutStepOne, layoutStepTwo and llTK are looked up without a cast, so any view class in
        // the layout satisfies them.
        target.layoutStepOne = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.layout_step_one, "field 'layoutStepOne'");
        target.layoutStepTwo = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.layout_step_two, "field 'layoutStepTwo'");
        target.llTK = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.llTK, "field 'llTK'");
        target.etServiceTime = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceTime, "field 'etServiceTime'", EditText.class);
        target.rlServiceArea = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlServiceArea, "field 'rlServiceArea'", RelativeLayout.class);
        target.line4 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.line4, "field 'line4'");
        target.etServiceArea = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceArea, "field 'etServiceArea'", EditText.class);
        target.etServiceLocation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.etServiceLocation, "field 'etServiceLocation'", EditText.class);
        target.rlServiceLocation = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.rlServiceLocation, "field 'rlServiceLocation'", RelativeLayout.class);
        target.line5 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.line5, "field 'line5'");
        target.tvClaim = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.tvClaim, "field 'tvClaim'", TextView.class);
        target.textView7 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.textView7, "field 'textView7'", TextView.class);
        // The field space2 is filled from the id space3. Renaming either one means editing this
        // line by hand, since the two names do not follow each other.
        target.space2 = Utils.findRequiredView(source, com.gartavo.qiudai.R.id.space3, "field 'space2'");
        target.mFlowviewLayout = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation, "field 'mFlowviewLayout'", LinearLayout.class);
        target.mFlowviewLayout2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.layout_navigation2, "field 'mFlowviewLayout2'", LinearLayout.class);
        // flowview2 is bound as FlowStepViewHorizontal, while flowview above is bound as
        // FlowViewHorizontal. The two ids expect different widget classes.
        target.mFlowview2 = Utils.findRequiredViewAsType(source, com.gartavo.qiudai.R.id.flowview2, "field 'mFlowview2'", FlowStepViewHorizontal.class);
    }

    @Override
    public void unbind() {
        ApplyStep3Activity target = this.target;
        // Throws if bindings were already cleared, so callers must pair each binding with at most
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its own reference before clearing fields, so a failure partway through
        // still leaves it marked as unbound.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added above must also be
        // cleared below, or the activity keeps that view after unbind.
        target.mTopBar = null;
        target.mFlowViewHorizontal = null;
        target.mLevelLayout = null;
        target.mPriceLayout = null;
        target.mLevelTv = null;
        target.mPriceTv = null;
        target.mAddImage1 = null;
        target.mAddImage2 = null;
        target.mTextCount = null;
        target.mJiedanTipEt = null;
        target.mVocieTime = null;
        target.mVoiceLayout = null;
        target.mSubmitBtn = null;
        target.layoutStepOne = null;
        target.layoutStepTwo = null;
        target.llTK = null;
        target.etServiceTime = null;
        target.rlServiceArea = null;
        target.line4 = null;
        target.etServiceArea = null;
        target.etServiceLocation = null;
        target.rlServiceLocation = null;
        target.line5 = null;
        target.tvClaim = null;
        target.textView7 = null;
        target.space2 = null;
        target.mFlowviewLayout = null;
        target.mFlowviewLayout2 = null;
        target.mFlowview2 = null;
    }
}
