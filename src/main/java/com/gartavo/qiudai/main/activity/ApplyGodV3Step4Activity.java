/*
 * Shows the result screen of a god application from a GodApplyInfoBean passed in the intent under
 * "data". onCreate sets the layout, makes the status bar translucent, binds the views, marks
 * navigation step 3 and runs init. init then sets up the top bar and reads the bean before
 * bindView fills the status views. Status 1 shows the review icon and fixed texts; status 3 shows
 * the rejection icon, the bean's remark if any, and a button that closes the screen. A missing
 * bean or any other status leaves the views as inflated.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GodApplyInfoBean;
import com.netease.nim.uikit.common.ui.widget.FlowViewV2Horizontal;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * 申请成为大神-第四步,审核状态
 */

public class ApplyGodV3Step4Activity extends ApplyGodV3BaseActivity {

    @BindView(R.id.flowview)
    FlowViewV2Horizontal mFlowview;
    @BindView(R.id.layout_navigation)
    LinearLayout mNavigation;
    /**
     * The top bar id comes from com.valvavia.tita.daidai.R, unlike the other ids in this class.
     */
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.img)
    ImageView mIvStatus;
    @BindView(R.id.content)
    TextView mTvStatus;
    @BindView(R.id.remark)
    TextView mRemark;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Null when the intent has no "data" extra; bindView then returns without touching the views.
     */
    private GodApplyInfoBean mApplyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_god_v3_step4);
        QMUIStatusBarHelper.translucent(this);
        // Must follow setContentView, because the binding searches the window's decor view, and
        // must precede setNavigation and init, which use the bound fields.
        ButterKnife.bind(this);
        super.setNavigation(3, mNavigation, mFlowview);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_title_apply_god));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());

        // An absent extra yields null; a Serializable of another type makes this cast throw
        // ClassCastException.
        mApplyInfo = (GodApplyInfoBean) getIntent().getSerializableExtra("data");
        bindView();
    }

    private void bindView() {
        if (mApplyInfo == null) return;
        // Status 1 uses only resource strings; the bean's remark is ignored in this branch.
        if (mApplyInfo.getStatus() == 1) {
            mIvStatus.setImageResource(R.mipmap.icon_apply_god_review);
            mTvStatus.setText(getString(R.string.msg_code_review_applygod));
            mRemark.setText(getString(R.string.msg_res_applygod_review));
        } else if (mApplyInfo.getStatus() == 3) {
            mIvStatus.setImageResource(R.mipmap.icon_apply_god_review_nopass);
            mTvStatus.setText(getString(R.string.msg_code_review_applygod_nopass));
            // A null or empty remark leaves mRemark with the text the layout gave it.
            if (!TextUtils.isEmpty(mApplyInfo.getRemark())) {
                mRemark.setText(mApplyInfo.getRemark());
            }
            // The button is made visible only in the status 3 branch, and a click just finishes
            // this activity.
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
