/*
 * Runs the last screen of a union application flow, where the user types a union code and submits
 * it. Submit sends the uid and access token of the saved user, together with the code, to
 * RequestClient.applySociaty. A loading dialog covers the request, and the screen finishes only
 * when the reply code is 200. Before finishing it broadcasts a user refresh. The boolean intent
 * extra isFromMine picks the texts and title. It also hides the optional-code notice and the
 * navigation layout, and decides what an empty code does.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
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

public class ApplyStep4Activity extends UI {

    /**
     * This id comes from com.valvavia.tita.daidai.R, not the imported R, and must match the id used
     * in ApplyStep4Activity_ViewBinding.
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
    LinearLayout mFlowLayout;
    @BindView(R.id.tv_enter_conference)
    TextView mConferenceTip;
    @BindView(R.id.tv_isneed)
    TextView mIsNeed;

    /**
     * Built once in init. applySociaty shows it and both request callbacks dismiss it.
     */
    QMUITipDialog mTipDialog;
    /**
     * Read once from the intent in init. A missing extra counts as false.
     */
    private boolean isFromMine = false;
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_step4);
        QMUIStatusBarHelper.translucent(this);
        // Must follow setContentView, because binding looks up the inflated views by id and throws
        // if any is absent.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // With isFromMine true the hint asks for the union code, and the notice and navigation
        // layout are hidden.
        isFromMine = getIntent().getBooleanExtra("isFromMine", false);
        mConferenceTip.setText(isFromMine ? getString(R.string.msg_code_enter_union_code) : getString(R.string.msg_code_join_union));
        mIsNeed.setVisibility(isFromMine ? View.GONE : View.VISIBLE);
        mFlowLayout.setVisibility(isFromMine ? View.GONE : View.VISIBLE);
        SoftKeyboardFixerForFullscreen.assistActivity(this);
        this.initTopBarHeight();
        mTopBar.setTitle(isFromMine ? getString(R.string.msg_code_join_union) : getString(R.string.msg_code_apply_union));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFlowViewHorizontal.setProgress(3);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();

        // The saved user is read once here. If it is null, applySociaty returns without showing
        // the dialog or giving any feedback.
        mUserBean = Preferences.getUser();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mConferenceCodeEt.getText().toString();
                // Example: with an empty field and isFromMine true, a fill-in prompt shows and the
                // screen stays open. With isFromMine false, the wait-for-review toast shows and
                // the screen finishes without any request.
                if(TextUtils.isEmpty(code)){
                    // Outside the profile flow the union code is optional: leave and wait for review
                    showToast(isFromMine ? getString(R.string.msg_code_fill_union_code) : getString(R.string.msg_code_wait_review_result));
                    if(!isFromMine)
                        finish();
                    return;
                }

                applySociaty(code);
            }
        });
    }

    private void applySociaty(String code){
        if(mUserBean == null){
            return;
        }

        mTipDialog.show();

        // Uses the credentials captured in init, so a login change while this screen is open is
        // not picked up.
        RequestClient.applySociaty(mUserBean.getUid(), mUserBean.getAccessToken(), code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                // After a network error the screen stays open with the typed code, so submit can
                // be pressed again.
                mTipDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                mTipDialog.dismiss();
                STResponse res = STResponse.init(response);
                // Only code 200 counts as success. Any other code shows the server's message and
                // keeps the screen open.
                if(res.getCode() == 200){
                    showToast(isFromMine ? getString(R.string.msg_code_apply_union_ok) : getString(R.string.msg_code_wait_review_result));
                    // The broadcast goes out before finish, so listeners hear of the change even
                    // though this screen closes right after.
                    updateMine();
                    finish();
                }else {
                    showToast(res.getMessage());
                }
            }
        });
    }

    /**
     * Sends an implicit broadcast with action "action_user" and the extra freshGod set to true,
     * for receivers registered on that action.
     */
    private void updateMine(){
        Intent intent = new Intent();
        intent.setAction("action_user");
        intent.putExtra("freshGod", true);
        sendBroadcast(intent);
    }

    /**
     * Only calls through to the superclass. Neither lifecycle override adds behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
