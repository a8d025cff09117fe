/*
 * Help screen with a top bar whose back button closes it. onClick dispatches on the tapped view's
 * id: one entry opens the customer-service chat, and each other entry opens H5CommonActivity with
 * a page path under StaticData.H5_HEAD and a localized title.
 */
package com.gartavo.qiudai.module.help;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.base.BaseActivity;
import com.netease.nim.uikit.util.ServiceUtils;
import com.netease.nim.uikit.util.StaticData;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

public class UserHelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @Override
    public void initView() {
        initTopBarHeight();

        mTopBar.setTitle(com.gartavo.qiudai.R.string.msg_code_title_user_help);
        // The back button only finishes this screen.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean userButterKnife() {
        // initView dereferences mTopBar, which only UserHelpActivity_ViewBinding assigns.
        return true;
    }

    @Override
    public int layoutId() {
        // This layout must contain R.id.topbar, because the binding treats that view as required.
        return com.gartavo.qiudai.R.layout.activity_user_helper;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through with no action.
        switch (v.getId()) {
            case com.gartavo.qiudai.R.id.clKeFu:
                ServiceUtils.startSobotChat(this);
                break;
            case com.gartavo.qiudai.R.id.tvAgreement://隐私政策
                jumpH5(StaticData.H5_HEAD + "/privacy/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_yszc));
                break;
            case com.gartavo.qiudai.R.id.clRules://平台规则
                jumpH5(StaticData.H5_HEAD + "/platformRules/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_platform_role));
                break;
            case com.gartavo.qiudai.R.id.tvRecharge://充值帮助
                jumpH5(StaticData.H5_HEAD + "/cashValue/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_chongzhi));
                break;
            case com.gartavo.qiudai.R.id.tvInformation://大佬规范
                jumpH5(StaticData.H5_HEAD + "/Information/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_guifan));
                break;
            case com.gartavo.qiudai.R.id.tvNewGod://如何成为大佬
                jumpH5(StaticData.H5_HEAD + "/h5newGod/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_begod));
                break;
            // Opens the same cashValue page as tvRecharge, only with a different title.
            case com.gartavo.qiudai.R.id.tvUnion://加入公会
                jumpH5(StaticData.H5_HEAD + "/cashValue/index.html", getString(com.gartavo.qiudai.R.string.msg_code_gonghui_apply));
                break;
            case com.gartavo.qiudai.R.id.tvBind://实名绑定
                jumpH5(StaticData.H5_HEAD + "/cerbinding/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_rzbd));
                break;
            case com.gartavo.qiudai.R.id.tvOrderPro://订单问题
                jumpH5(StaticData.H5_HEAD + "/orderProblem/index.html", getString(com.gartavo.qiudai.R.string.msg_code_help_order_problem));
                break;
        }
    }

    /**
     * The page and its title travel as Intent extras under the keys "url" and "title", so the
     * reading side has to use the same keys.
     */
    private void jumpH5(String url, String title) {
        startActivity(new Intent(this, H5CommonActivity.class).putExtra("url", url).putExtra("title", title));
    }
}
