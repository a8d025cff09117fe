/*
 * Fourth step of an application flow: the user enters a bank card number, the card's phone number,
 * an SMS code and an image code, then submits them to bind the card and move on to step five.
 * onCreate inflates and binds the views, and init fills the name and ID fields from intent extras,
 * builds the loading dialog and countdown, and loads the first image code. The image-code
 * timestamp in mPicCodeTime is shared by getPicCode, getCode and bindBankCard. The send-code label
 * also shows the countdown, and its text decides whether another SMS request may go out.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.MLog;
import com.gartavo.qiudai.Utils.Tools;
import com.gartavo.qiudai.main.model.UserInfoV2Detail;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.ui.widget.FlowViewHorizontal;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ApplyGodV2Step4Activity extends ApplyGodV2BaseActivity implements View.OnClickListener {
    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.iv_orc)
    ImageView mORC;
    @BindView(R.id.tv_real_name)
    TextView mRealNameTV;
    @BindView(R.id.tv_id_card)
    TextView mIDCardTV;
    @BindView(R.id.et_card)
    EditText mBankCardNo;
    @BindView(R.id.et_phone)
    EditText mPhoneNo;
    @BindView(R.id.et_code)
    EditText mCode;
    @BindView(R.id.tv_send_yzm)
    TextView mSendCode;

    @BindView(R.id.layout_navigation)
    LinearLayout mNavigation;
    @BindView(R.id.flowview)
    FlowViewHorizontal mFlowview;
    @BindView(R.id.edit_login_pic_code)
    ClearableEditTextWithIcon mPicCodeEt;
    @BindView(R.id.picCode)
    MImageView mPicCode;

    /**
     * Logged-in user from Preferences; when it is null, bindBankCard returns without sending
     * anything.
     */
    private UserBean mUserBean;
    /**
     * Countdown of 60 seconds, started only after a successful SMS send; it is cancelled and
     * nulled in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Loading dialog shown before each request and dismissed in that request's onAfter callback.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Optional serializable "data" extra, possibly null; it prefills fields here and is passed on
     * to step five unchanged.
     */
    private UserInfoV2Detail mReviewingDetail;
    /**
     * Timestamp of the latest image-code load, sent as the session id with both the SMS and
     * bind-card requests.
     */
    private long mPicCodeTime;
    private String mNickName;
    private String mIDCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the ids exist. setNavigation must follow
        // bind because it receives the bound mNavigation and mFlowview; 3 is this step's index.
        setContentView(R.layout.activity_bind_bank_card);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        super.setNavigation(3, mNavigation, mFlowview);
        mBtnSubmit.setText(getString(R.string.next_step));
        init();
    }

    private void init() {
        initTopBarHeight();
        mTopBar.setTitle(getString(R.string.msg_code_bind_card_title));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mUserBean = Preferences.getUser();
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
        mBtnSubmit.setOnClickListener(this);
        mORC.setOnClickListener(this);
        mSendCode.setOnClickListener(this);
        // A total of 60 * 1000 = 60000 ms with a tick every 1000 ms, so the label counts down from
        // about 59 seconds.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        mPicCodeEt.setDeleteImage(R.mipmap.icon_home_msg_close_n);
        // Limits the typed image code to 6 characters.
        mPicCodeEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mReviewingDetail = (UserInfoV2Detail) getIntent().getSerializableExtra("data");
        mNickName = getIntent().getStringExtra("nickname");
        mIDCard = getIntent().getStringExtra("idcard");
        // The nickname and idcard extras take precedence; the reviewing detail's real name and
        // cert number are used only when no nickname was passed.
        if (!TextUtils.isEmpty(mNickName)) {
            mRealNameTV.setText(mNickName);
            mIDCardTV.setText(mIDCard);
        }
        if (mReviewingDetail != null) {
            if (TextUtils.isEmpty(mNickName)) {
                // A missing value is shown as empty text rather than null.
                mRealNameTV.setText(!TextUtils.isEmpty(mReviewingDetail.getRealName()) ? mReviewingDetail.getRealName() : "");
                mIDCardTV.setText(!TextUtils.isEmpty(mReviewingDetail.getCertNo()) ? mReviewingDetail.getCertNo() : "");
            }
            // The card number field always starts empty, even when a reviewing detail exists.
            mBankCardNo.setText("");
            // The phone field gets the account phone only when the detail has a non-empty account
            // number; otherwise it is set to empty.
            mPhoneNo.setText(!TextUtils.isEmpty(mReviewingDetail.getAccountNo()) ? mReviewingDetail.getAccountPhone() : "");
        }
        // Loads an image code on entry so one is shown before the user needs it.
        getPicCode();
    }


    private void getPicCode() {
        // The current time becomes the session id. Each call overwrites mPicCodeTime, so tapping
        // the image changes the id that later getCode and bindBankCard send with the typed image
        // code.
        mPicCodeTime = System.currentTimeMillis();
        // Example: if currentTimeMillis returns 12345, the URL ends in
        // "/web/api/user/verification?sessionId=12345&width=120&height=40".
        String url = RequestClient.getIp() + "/web/api/user/verification?sessionId=" + mPicCodeTime + "&width=120&height=40";
        MLog.e("chaisheng", url);
        // Shows the default placeholder until the image loads; the listener set next makes a tap
        // on the image reload the code.
        mPicCode.setImageUrl(url, R.mipmap.login_pic_code_def);
        mPicCode.setOnClickListener(this);
    }

    /**
     * Checks the four inputs in order and stops at the first empty one with its own toast, so each
     * tap shows at most one message. Only the card number is trimmed before sending.
     */
    private void bindBankCard() {
        if (mUserBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mBankCardNo.getText().toString())) {
            showToast(getString(R.string.msg_code_please_bank_card_number));
            return;
        }
        if (TextUtils.isEmpty(mPhoneNo.getText().toString())) {
            showToast(getString(R.string.msg_code_please_bank_phonenumber));
            return;
        }
        if (TextUtils.isEmpty(mCode.getText().toString())) {
            showToast(getString(R.string.msg_code_please_fill_code));
            return;
        }
        if (TextUtils.isEmpty(mPicCodeEt.getText().toString())) {
            showToast(getString(R.string.msg_code_please_enter_imgcode));
            return;
        }
        // The callback's onAfter dismisses the dialog after both a response and an error.
        mTipDialog.show();
        RequestClient.bindBankCard(mUserBean.getUid(),
                mUserBean.getAccessToken(),
                mPhoneNo.getText().toString(),
                mCode.getText().toString(),
                "3",
                mBankCardNo.getText().toString().trim(),
                0,
                "" + mPicCodeTime, mPicCodeEt.getText().toString(),
                new StringCallback() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Skips the dismiss once the activity is destroyed, since the dialog
                        // belongs to it.
                        if (!isDestroyed()) {
                            mTipDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        STResponse stResponse = STResponse.init(response);
                        // Only code 200 moves on to step five. This activity is not finished, so
                        // pressing back there returns here.
                        if (stResponse.getCode() == 200) {
                            startActivity(new Intent(ApplyGodV2Step4Activity.this, ApplyGodV2Step5Activity.class)
                                    .putExtra("data", mReviewingDetail)
                            );
                        } else {
                            // Any other code shows the server's message as given.
                            showToast(stResponse.getMessage());
                        }
                    }
                });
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                bindBankCard();
                break;
            case R.id.tv_send_yzm:
                // This label holds either the send_yzm text or the countdown text written by
                // TimeCount, and the check below compares against it.
                String mGetCode = mSendCode.getText().toString();
                String mPhoneNumber = mPhoneNo.getText().toString();
                // Checks run in order: empty phone, isMobileNO, length exactly 11, then a
                // non-empty image code. The first one that fails shows its toast and returns.
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    showToast(getString(R.string.msg_code_phone_number_valid_a));
                    return;
                }
                if (!Tools.isMobileNO(mPhoneNumber)) {
                    showToast(getString(R.string.msg_code_phone_number_valid_c));
                    return;
                }
                if (mPhoneNumber.length() != 11) {
                    showToast(getString(R.string.msg_code_phone_number_valid_a));
                    return;
                }
                if (TextUtils.isEmpty(mPicCodeEt.getText().toString())) {
                    showToast(getString(R.string.msg_code_please_enter_imgcode));
                    return;
                }
                // Example: partway through the countdown the label reads the remaining seconds
                // plus the resend suffix, which is not equal to send_yzm, so a tap sends nothing.
                if (mGetCode.equals(getResources().getString(R.string.send_yzm))) {
                    getCode();
                }
                break;
            case R.id.picCode:
                getPicCode();
                break;
            default:
                break;
        }
    }


    /**
     * Reads and checks the phone number again, then requests an SMS code with the current
     * image-code session id and the typed image code.
     */
    private void getCode() {
        String mPhoneNumber = mPhoneNo.getText().toString();

        if (!Tools.isMobileNO(mPhoneNumber)) {
            showToast(getString(R.string.msg_code_phone_number_valid_c));
            return;
        }
        if (TextUtils.isEmpty(mPhoneNumber)) {
            showToast(getString(R.string.msg_code_phone_number_valid_b));
            return;
        }
        if (mPhoneNumber.length() != 11) {
            showToast(getString(R.string.msg_code_phone_number_valid_a));
            return;
        }
        mTipDialog.show();
        RequestClient.sendCode(mPhoneNumber, 2,
                "" + mPicCodeTime, mPicCodeEt.getText().toString(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.e("获取验证码：" + response);
                        STResponse stResponse = STResponse.init(response);
                        // The countdown starts only after the server accepts the request, so after
                        // a failed send the label still reads send_yzm and the user can retry at
                        // once.
                        if (stResponse.getCode() == 200) {
                            showToast(getString(R.string.msg_code_get_code_ok));
                            if (mTimeCount != null) {
                                mTimeCount.start();
                            }
                        } else {
                            // Uses the generic failure text when the server gives no message.
                            showToast(TextUtils.isEmpty(stResponse.getMessage()) ? getString(R.string.msg_code_get_code_failed) : stResponse.getMessage());
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (!isDestroyed()) {
                            mTipDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would write to mSendCode after destruction. Nulling the
        // field makes the null check in getCode's callback skip the start.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Inner class, so its callbacks can write to the enclosing activity's mSendCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the exact send_yzm text, which is the string onClick compares against
            // before allowing another send.
            mSendCode.setText(getString(R.string.send_yzm));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59500 ms gives 59, followed by the resend
            // suffix.
            mSendCode.setText(millisUntilFinished / 1000 + getString(R.string.msg_code_after_second_resend));
        }
    }
}
