/*
 * Puts the shared skill form in this apply flow with the standard skill layout and, after the
 * skill is accepted, opens step 4 with the flow's data extra passed on.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.widget.FlowStepViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;

/** 申请接单 step 3: the skill form, then the union step. */
public class ApplyStep3Activity extends ApplySkillBaseActivity {
    FlowViewHorizontal mFlowViewHorizontal;
    LinearLayout mFlowviewLayout, mFlowviewLayout2;
    FlowStepViewHorizontal mFlowview2;

    @Override
    protected int layoutId() {
        return R.layout.activity_apply_skill;
    }

    @Override
    protected void nextStep() {
        startActivity(new Intent(this, ApplyStep4Activity.class).putExtra("data", getIntent().getSerializableExtra("data")));
    }
}
