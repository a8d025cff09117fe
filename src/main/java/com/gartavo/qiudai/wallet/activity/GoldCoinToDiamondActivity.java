/*
 * Converts gold coins to diamonds. The coin balance arrives as the intent extra gold_coin_number.
 * A text watcher caps the typed amount at that balance and mirrors it as the diamond count, one
 * diamond per coin. Submit reads that count, rejects anything below 100 or not a multiple of 100,
 * and otherwise sends the request while a loading dialog shows. On success it logs an analytics
 * event, returns RESULT_OK and closes.
 */
package com.gartavo.qiudai.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 金币兑换钻石
 */
public class GoldCoinToDiamondActivity extends WalletBaseActivity implements View.OnClickListener {

    @BindView(com.valvavia.tita.daidai.R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.submit)
    TextView submitBtn;
    @BindView(R.id.my_gold_coin_number)
    TextView myGoldCoinNumber;
    @BindView(R.id.change_gold_coin_value)
    EditText changeGoldCoinNumber;
    @BindView(R.id.change_diamond_number)
    TextView changeDiamondNumber;
    @BindView(R.id.layout_topbar)
    LinearLayout mTopBarLayout;


    @BindView(R.id.exchange_all)
    TextView exchangeAllTv;

    /**
     * Balance read from the intent, 0 when the extra is absent; the watcher's cap and the
     * exchange-all button both use it.
     */
    int myGoldCoin;
    private QMUITipDialog mTipDialog;//等待框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_coin_diamond);
        QMUIStatusBarHelper.translucent(this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle(mTopBar, mTopBarLayout, getString(R.string.msg_code_exchange_diamond));
        myGoldCoin = getIntent().getIntExtra("gold_coin_number", 0);
        myGoldCoinNumber.setText(myGoldCoin + "");
        initProgressDialog();
        bindEvent();
    }

    /**
     * Built once here and reused by every submit; it is shown before the request and dismissed in
     * both callbacks.
     */
    private void initProgressDialog() {
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(DemoCache.getContext().getString(R.string.msg_code_loading))
                .create();
    }

    private void bindEvent() {
        submitBtn.setOnClickListener(this);
        exchangeAllTv.setOnClickListener(this);

        changeGoldCoinNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println(s);
                int value = 0;
                // Empty input counts as 0 coins.
                if (TextUtils.isEmpty(s.toString())) {
                    value = 0;
                } else {
                    try {
                        value = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that does not parse, such as a number beyond int range, becomes
                        // Integer.MAX_VALUE, so the balance check below catches it and clamps it.
                        value = Integer.MAX_VALUE;
                    }
                }
                // Clamping calls setText, which re-enters this watcher. On that pass the value
                // equals myGoldCoin rather than exceeding it, so the recursion stops. Example:
                // with a balance of 250, typing 300 shows the toast, resets the input to 250 and
                // shows 250 diamonds.
                if (value > myGoldCoin) {
                    ToastUtils.showMomentToast(GoldCoinToDiamondActivity.this, GoldCoinToDiamondActivity.this.getApplicationContext(), getString(R.string.msg_code_coin_role_b));
                    changeGoldCoinNumber.setText(myGoldCoin + "");
                    value = myGoldCoin;
                }

                // The diamond count equals the coin value one to one; submit reads this view, not
                // the EditText.
                changeDiamondNumber.setText(value + "");
            }


        });


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exchange_all) {
            // setText fires the watcher, which fills the diamond count.
            changeGoldCoinNumber.setText(myGoldCoin + "");
        } else if (id == R.id.submit) {
            String changeCoin = changeDiamondNumber.getText().toString();
            submitExchange(changeCoin);
        }
    }

    private void submitExchange(final String value) {
        int intValue = 0;
        if (TextUtils.isEmpty(value)) {
            intValue = 0;
        } else {
            intValue = Integer.valueOf(value);
        }
        // Requires at least 100 and an exact multiple of 100: 300 passes, while 250 or 50 shows
        // the rule toast and sends nothing.
        if (intValue < 100 || intValue % 100 != 0) {
            showToast(getString(R.string.msg_code_coin_role_a));
            return;
        }
        final UserBean userBean = Preferences.getUser();
        mTipDialog.show();
        // The uid comes from the stored user, and value is sent as the same text that was just
        // validated.
        RequestClient.goldConvertDiamond(userBean.getUid(), "", value, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mTipDialog.dismiss();
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                // On failure the server's message is shown and the screen stays open for another
                // try.
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    showToast(getString(R.string.msg_code_exchange_success));
                    // The analytics event carries the amount and uid; RESULT_OK then tells the
                    // caller the exchange went through.
                    ValvaviaDataAPI.sharedInstance().onEvent(GoldCoinToDiamondActivity.this, null, "钱包", "", "金币转化钻石-成功", "amount=" + value + "&uid=" + userBean.getUid());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.getMessage());
                }
                // This also runs on success after finish(), which only schedules the close, so the
                // dialog is always dismissed.
                mTipDialog.dismiss();
            }
        });
    }
}
