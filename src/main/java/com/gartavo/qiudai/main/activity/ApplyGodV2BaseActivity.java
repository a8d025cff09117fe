package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the steps of the apply-to-take-orders flow: each step shows its place in the step bar,
 * and the last step closes every open step at once.
 */
public abstract class ApplyGodV2BaseActivity extends UI {
    private static final List<ApplyGodV2BaseActivity> STEPS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        STEPS.add(this);
    }

    @Override
    protected void onDestroy() {
        STEPS.remove(this);
        super.onDestroy();
    }

    /** Shows the step bar with {@code step} reached. */
    protected void setNavigation(int step, LinearLayout navigation, FlowViewHorizontal flowView) {
        navigation.setVisibility(View.VISIBLE);
        flowView.setProgress(step);
    }

    /** Closes every step of the flow. */
    protected void finishAllSetpActivity() {
        for (ApplyGodV2BaseActivity step : new ArrayList<>(STEPS)) {
            step.finish();
        }
    }
}
