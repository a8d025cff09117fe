/*
 * Prefills a profile form from the saved user's nickname and avatar. Sex is picked from a two-item
 * list, the birthday from a date dialog, and the place is typed into a text dialog. Submit
 * requires nickname, sex and birthday, sends the profile, and on code 200 fetches the application
 * info and opens the review step with it as the data extra. Network errors and non-200 replies
 * only toast, so the user stays on this step.
 */
package com.gartavo.qiudai.main.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.GodApplyInfoBean;
import com.gartavo.qiudai.widget.flowlayout.TagFlowLayout;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.FlowViewV2Horizontal;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * Apply flow V3 step 3: the applicant's profile (nickname, sex, birthday, place, QQ, signature);
 * saving it opens the review step with the server's review status.
 */
public class ApplyGodV3Step3Activity extends ApplyGodV3BaseActivity {
    QMUITopBar mTopBar;
    Button mSubmitBtn;
    LinearLayout mNavigation;
    FlowViewV2Horizontal mFlowview;
    View llTK;
    RelativeLayout mTagLayout, mSexLayout, mBirthdayLayout, mLocationLayout, mGameLayout, mSoundLayout;
    TagFlowLayout mUserTagFlow;
    RecyclerView mPicWallGridList;
    ConstraintLayout mUserHeadLayout, mSoundAndGameLayout;
    RoundedImageView mUserHeadIv;
    EditText etNick, qq, sign;
    TextView sex, birthday, location, mTitleHeadHint;

    /**
     * Index chosen in the sex dialog: 0 for the first entry (male), 1 for the second. It stays 0
     * until a choice is made, but submit also requires the sex text, so the server never receives
     * a sex that was not picked.
     */
    private int sexValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_god_v3_step3);
        ButterKnife.bind(this);
        setNavigation(3, mNavigation, mFlowview);
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_title_apply_god));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        UserBean user = Preferences.getUser();
        // Without a saved user, the nickname and avatar start empty.
        if (user != null) {
            etNick.setText(user.getNickname());
            mUserHeadIv.setImageUrl(user.getAvatar());
        }
        String[] sexes = {getString(R.string.male), getString(R.string.female)};
        // The dialog's which is the item index, so it maps straight onto sexes and is also stored
        // as the value sent to the server.
        mSexLayout.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(sexes, (d, which) -> {
            sexValue = which;
            sex.setText(sexes[which]);
        }).show());
        // The picker reports a zero-based month, hence m + 1: the third month arrives as m = 2 and
        // is shown as 3.
        mBirthdayLayout.setOnClickListener(v -> new DatePickerDialog(this, (p, y, m, d) ->
                birthday.setText(getString(R.string.apply_birthday_format, y, m + 1, d)), 2000, 0, 1).show());
        mLocationLayout.setOnClickListener(v -> {
            // A new input view is inflated on each tap, so every dialog gets its own; only OK
            // copies the typed text into the place field.
            EditText input = (EditText) getLayoutInflater().inflate(R.layout.dialog_location_input, null);
            new AlertDialog.Builder(this).setTitle(R.string.edit_info_location).setView(input)
                    .setPositiveButton(android.R.string.ok, (d, w) -> location.setText(input.getText())).show();
        });
        mSubmitBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Place, QQ and signature are optional; only these three fields block submission.
        if (TextUtils.isEmpty(etNick.getText()) || TextUtils.isEmpty(sex.getText()) || TextUtils.isEmpty(birthday.getText())) {
            showToast(getString(R.string.apply_fill_profile));
            return;
        }
        // The birthday is sent as the text shown on screen, in the layout of the birthday format
        // string.
        RequestClient.updateUserInfo(etNick.getText().toString(), sexValue, birthday.getText().toString(), "",
                location.getText().toString(), qq.getText().toString(), sign.getText().toString(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse result = STResponse.init(response);
                        // Only code 200 counts as saved; any other code shows the server's message
                        // and keeps the form open.
                        if (result.getCode() == 200) {
                            showReview();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    /** Opens the review step with the status the server holds for the application. */
    private void showReview() {
        // Called only after a successful save. The reply's object is parsed as GodApplyInfoBean
        // and passed as "data", whatever the reply's code.
        RequestClient.godApplyInfo(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                startActivity(new Intent(ApplyGodV3Step3Activity.this, ApplyGodV3Step4Activity.class)
                        .putExtra("data", STResponse.init(response).getObject(GodApplyInfoBean.class)));
            }
        });
    }
}
