/*
 * Runs a two-page skill form shared by several apply flows. Page one takes a level and a price
 * from the category's comma-separated lists, two account pictures and an order tip; page two takes
 * a timed voice intro and the service time, area and place. The submit button either validates
 * page one and switches to page two, or, on page two, sends everything and calls the subclass's
 * nextStep on code 200. Subclasses supply only the layout and the next screen; the category
 * arrives through the ApplyCategoryBean and categoryId extras.
 */
package com.gartavo.qiudai.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.ApplyCategoryBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * The skill form of the apply flows: step one picks the level and price of the chosen game,
 * two pictures of the account and an order tip (up to 100 characters); step two a voice intro
 * and the service time, area and place. Submitting sends the skill and opens {@link #nextStep()}.
 */
public abstract class ApplySkillBaseActivity extends ApplyGodV2BaseActivity {
    /**
     * Upper limit of the order tip, shown in the character counter and checked before page two
     * opens.
     */
    private static final int MAX_TIP = 100;

    QMUITopBar mTopBar;
    RelativeLayout mLevelLayout, mPriceLayout, rlServiceArea, rlServiceLocation;
    TextView mLevelTv, mPriceTv, mTextCount, mVocieTime, tvClaim, textView7;
    MImageView mAddImage1, mAddImage2;
    EditText mJiedanTipEt, etServiceTime, etServiceArea, etServiceLocation;
    ImageView mVoiceLayout;
    Button mSubmitBtn;
    View layoutStepOne, layoutStepTwo, llTK, line4, line5, space2;

    /**
     * Never null after onCreate: a missing extra is replaced by an empty bean, so the later
     * getters always run on a bean.
     */
    protected ApplyCategoryBean mCategory;
    protected String mCategoryId;
    /**
     * Picked account pictures, indexed by request code 0 and 1; both must be set before page two
     * opens.
     */
    private final File[] pictures = new File[2];
    /**
     * Zero means no recording is in progress; otherwise it holds the elapsedRealtime value at
     * which the recording began.
     */
    private long recordStart;
    /**
     * Length of the last recorded intro in whole seconds: at least 1 once recorded, 0 if never
     * recorded. It is sent with the skill.
     */
    private int voiceSeconds;

    /** The form's layout, with the step bar of the flow the form is in. */
    protected abstract int layoutId();

    /** Opens the step after the skill form. */
    protected abstract void nextStep();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        ButterKnife.bind(this);
        mCategory = (ApplyCategoryBean) getIntent().getSerializableExtra("ApplyCategoryBean");
        mCategoryId = getIntent().getStringExtra("categoryId");
        if (mCategory == null) {
            mCategory = new ApplyCategoryBean();
        }
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_apply_zizhi));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        tvClaim.setText(mCategory.getExplain());
        mLevelLayout.setOnClickListener(v -> choose(mCategory.getLevel(), mLevelTv));
        mPriceLayout.setOnClickListener(v -> choose(mCategory.getPrices(), mPriceTv));
        mAddImage1.setOnClickListener(v -> pickPicture(0));
        mAddImage2.setOnClickListener(v -> pickPicture(1));
        mVoiceLayout.setOnClickListener(v -> record());
        mTextCount.setText(getString(R.string.right_protection_count, 0, MAX_TIP));
        mJiedanTipEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTextCount.setText(getString(R.string.right_protection_count, s.length(), MAX_TIP));
            }
        });
        mSubmitBtn.setOnClickListener(v -> {
            // Whether page one is visible decides the button's role: validate and advance, or
            // send.
            if (layoutStepOne.getVisibility() == View.VISIBLE) {
                toStepTwo();
            } else {
                submit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on page two returns to page one; only back on page one closes the screen.
        if (layoutStepTwo.getVisibility() == View.VISIBLE) {
            layoutStepTwo.setVisibility(View.GONE);
            layoutStepOne.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /** Offers the comma-separated choices and shows the picked one. */
    private void choose(String choices, TextView target) {
        // A null or empty list opens no dialog, so the field stays blank and page one cannot be
        // passed.
        if (TextUtils.isEmpty(choices)) {
            return;
        }
        // For example, "a,b,c" gives three items, and the tapped item's text is copied into the
        // target view.
        String[] items = choices.split(",");
        new AlertDialog.Builder(this).setItems(items, (d, which) -> target.setText(items[which])).show();
    }

    private void pickPicture(int index) {
        PickImageHelper.pickImage(this, index, new PickImageHelper.PickImageOption());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode < 2 check limits results to the two picture slots; the picker returns
        // the file in the file_path extra.
        if (resultCode == RESULT_OK && data != null && requestCode < 2) {
            pictures[requestCode] = new File(data.getStringExtra("file_path"));
            GlideApp.with(this).load(pictures[requestCode]).into(requestCode == 0 ? mAddImage1 : mAddImage2);
        }
    }

    /** The first press starts the voice intro, the second ends it and shows its length. */
    private void record() {
        // Toggles on recordStart: the first tap stamps the start time and shows a loading text;
        // the next tap computes the length and clears the stamp.
        if (recordStart == 0) {
            recordStart = SystemClock.elapsedRealtime();
            mVocieTime.setText(R.string.msg_code_loading);
        } else {
            // Integer division truncates, and the floor is 1 second: 2.7 s gives 2, 0.4 s gives 1.
            voiceSeconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000);
            recordStart = 0;
            mVocieTime.setText(getString(R.string.apply_skill_voice_seconds, voiceSeconds));
        }
    }

    private void toStepTwo() {
        // The checks run in order and the first failure is toasted: level and price, then both
        // pictures, then a tip of 1 to 100 characters.
        if (TextUtils.isEmpty(mLevelTv.getText()) || TextUtils.isEmpty(mPriceTv.getText())) {
            showToast(getString(R.string.apply_skill_choose_level_price));
        } else if (pictures[0] == null || pictures[1] == null) {
            showToast(getString(R.string.apply_skill_upload_pictures));
        } else if (mJiedanTipEt.length() == 0 || mJiedanTipEt.length() > MAX_TIP) {
            showToast(getString(R.string.apply_skill_tip_length, MAX_TIP));
        } else {
            layoutStepOne.setVisibility(View.GONE);
            layoutStepTwo.setVisibility(View.VISIBLE);
        }
    }

    private void submit() {
        // Only the service time is required; the voice intro may be 0 seconds, and the area and
        // place may be empty.
        if (etServiceTime.length() == 0) {
            showToast(getString(R.string.apply_skill_fill_service_time));
            return;
        }
        RequestClient.applySkill(mCategoryId, mLevelTv.getText().toString(), mPriceTv.getText().toString(),
                mJiedanTipEt.getText().toString(), pictures[0], pictures[1], voiceSeconds, etServiceTime.getText().toString(),
                etServiceArea.getText().toString(), etServiceLocation.getText().toString(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse result = STResponse.init(response);
                        // Only code 200 advances, through the subclass's nextStep.
                        if (result.getCode() == 200) {
                            nextStep();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }
}
