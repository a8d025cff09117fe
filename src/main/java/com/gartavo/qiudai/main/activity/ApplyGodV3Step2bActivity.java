/*
 * Places the shared skill form in the V3 flow with the V3 layout, and after a successful skill
 * submission opens the V3 profile step, carrying the flow's data extra along.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.ui.widget.FlowViewV2Horizontal;

/** Apply flow V3 step 2b: the skill form, then the profile step (step 3). */
public class ApplyGodV3Step2bActivity extends ApplySkillBaseActivity {
    FlowViewV2Horizontal mFlowview;
    LinearLayout mNavigation, mNavigation2;

    @Override
    protected int layoutId() {
        return R.layout.activity_apply_skill_v3;
    }

    @Override
    protected void nextStep() {
        startActivity(new Intent(this, ApplyGodV3Step3Activity.class).putExtra("data", getIntent().getSerializableExtra("data")));
    }
}
