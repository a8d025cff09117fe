/*
 * Plugs the step-7 screen into the shared skill form: it reuses the V2 skill layout and, once the
 * skill is accepted, opens step 7.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;

/** Apply flow V2 step 6: the skill form, then the union step (step 7). */
public class ApplyGodV2Step6Activity extends ApplySkillBaseActivity {
    FlowViewHorizontal mFlowview;
    LinearLayout mNavigation, mNavigation2;
    FlowStepViewHorizontal mFlowview2;

    @Override
    protected int layoutId() {
        return R.layout.activity_apply_skill;
    }

    @Override
    protected void nextStep() {
        // The "data" extra is passed on unchanged, so step 7 receives what this step was given.
        startActivity(new Intent(this, ApplyGodV2Step7Activity.class).putExtra("data", getIntent().getSerializableExtra("data")));
    }
}
