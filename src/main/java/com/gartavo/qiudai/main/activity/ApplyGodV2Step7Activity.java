/*
 * Final step of the application flow: the user enters a code and submits it to the server through
 * RequestClient.applySociatyV2. onCreate sets the layout, binds views, sets up the step
 * navigation, then init reads the isFromMine flag, which picks the title, the tip text and whether
 * mIsNeed is shown. On submit the loading dialog shows until the callback dismisses it; a 200
 * result shows a toast, broadcasts "action_user" with freshGod, and calls the base class's
 * finishAllSetpActivity, while any other code shows the server's message.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.SoftKeyboardFixerForFullscreen;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ApplyGodV2Step7Activity extends ApplyGodV2BaseActivity {

    /**
     * The top bar id comes from com.valvavia.tita.daidai.R, while the other ids come from the
     * imported com.gartavo.qiudai.R.
     */
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.flowview)
    FlowViewHorizontal mFlowViewHorizontal;
    @BindView(R.id.et_conference_code)
    EditText mConferenceCodeEt;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;
    @BindView(R.id.layout_navigation)
    LinearLayout mNavigation;
    @BindView(R.id.tv_enter_conference)
    TextView mConferenceTip;
    @BindView(R.id.tv_isneed)
    TextView mIsNeed;

    /**
     * Read once in init from the "isFromMine" intent extra and read again in the response callback
     * to pick the success toast.
     */
    private boolean isFromMine;
    QMUITipDialog mTipDialog;
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind, because binding searches the
        // window's views for each id.
        setContentView(R.layout.activity_apply_step4);

        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        // Runs after bind, since it is passed the bound mNavigation and mFlowViewHorizontal; with
        // the order swapped both would still be null.
        super.setNavigation(5, mNavigation, mFlowViewHorizontal);
        init();
    }

    private void init() {
        // Defaults to false when the extra is absent, which selects the join text, the apply title
        // and a visible mIsNeed.
        isFromMine = getIntent().getBooleanExtra("isFromMine", false);
        mConferenceTip.setText(isFromMine ? getString(R.string.msg_code_enter_union_code) : getString(R.string.msg_code_join_union));
        mIsNeed.setVisibility(isFromMine ? View.GONE : View.VISIBLE);
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        initTopBarHeight();
        mTopBar.setTitle(isFromMine ? getString(R.string.msg_code_join_union) : getString(R.string.msg_code_apply_union));
        mFlowViewHorizontal.setProgress(5);

        // One loading dialog is built here and reused for every submit, shown before the request
        // and dismissed in both callbacks.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();

        // The user is read only once here; if it is null, every later submit returns early without
        // showing the dialog or sending anything.
        mUserBean = Preferences.getUser();
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text is sent as is, with no check for empty or blank input.
                String code = mConferenceCodeEt.getText().toString();
                applySociaty(code);
            }
        });
    }

    private void applySociaty(String code) {
        // Returns before mTipDialog.show, so a missing user leaves no dialog to dismiss.
        if (null == mUserBean) {
            return;
        }
        mTipDialog.show();
        // The request carries the stored uid and access token, the entered code, and a fixed 0 as
        // its fourth argument.
        RequestClient.applySociatyV2(mUserBean.getUid(),
                mUserBean.getAccessToken(), code, 0, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                        mTipDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the dialog closes whether the result is a
                        // success or a failure.
                        mTipDialog.dismiss();

                        STResponse stResponse = STResponse.init(response);
                        // Only code 200 counts as success; every other code shows the server's own
                        // message and keeps the activity open.
                        if (stResponse.getCode() == 200) {
                            showToast(isFromMine?getString(R.string.msg_code_apply_union_ok):getString(R.string.msg_code_wait_review_result));
                            updateMine();
                            finishAllSetpActivity();
                        } else {
                            showToast(stResponse.getMessage());
                        }
                    }
                });
    }

    private void updateMine() {
        Intent intent = new Intent();
        // A receiver must register for the "action_user" action to get this broadcast and its
        // freshGod extra, set to true.
        intent.setAction("action_user");
        intent.putExtra("freshGod", true);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
