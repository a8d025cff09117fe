/*
 * Lays out seven tier views and a custom amount field, and keeps a single yuan amount in yuan for
 * the pay button to send. Picking a tier clears the custom field and selects that tier. Typing a
 * custom amount unselects every tier and takes the typed number, so only the last choice counts.
 * The balance is read from the server when the screen opens and again after each order answer, and
 * the first tier is chosen on opening.
 */
package com.gartavo.qiudai.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.gartavo.qiudai.widget.RechargeItemView;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * Diamond recharge: the balance, seven tiers (10 diamonds per yuan) or a custom yuan amount, and a
 * pay button that places a recharge order; there is no payment channel, so the order stays unpaid.
 */
public class DiamondRechargeActivity extends WalletBaseActivity {
    /**
     * Yuan prices in the order riv1 to riv7; this array and the items array must stay the same
     * length, because the loop indexes both.
     */
    private static final int[] YUAN = {6, 30, 68, 98, 198, 328, 648};

    TextView tvDiamond;
    RechargeItemView riv1, riv2, riv3, riv4, riv5, riv6, riv7;
    LinearLayout llCustom;
    TextView tvCustom;
    TextView tvCustomSym;
    EditText etInput;
    TextView tvCustomBga;
    TextView tvPayMoney;
    ImageView ivBanner;
    TextView tvService;

    private RechargeItemView[] items;
    /**
     * The amount the pay button will order, in yuan; 0 means nothing is chosen, and pay then stops
     * with a prompt.
     */
    private int yuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diamond_recharge);
        ButterKnife.bind(this);
        setTitle(R.string.msg_code_chat_recharge_title);
        items = new RechargeItemView[]{riv1, riv2, riv3, riv4, riv5, riv6, riv7};
        for (int i = 0; i < items.length; i++) {
            RechargeItemView item = items[i];
            item.setData(YUAN[i] * 10, YUAN[i]);
            item.setOnClickListener(v -> {
                // Clearing the field fires afterTextChanged with empty text, which sets the amount
                // to 0; select runs after that and sets the tier's amount, so these two calls must
                // stay in this order.
                etInput.setText("");
                select(item);
            });
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Unselecting every tier keeps a tier from staying checked while a typed
                    // amount is in use.
                    select(null);
                    try {
                        showPay(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {
                        showPay(0); // more digits than an int holds: no amount
                    }
                    // Example: typing 50 sets yuan to 50 and shows 500 diamonds; if parsing fails,
                    // yuan is 0 and 0 diamonds are shown.
                    tvCustomBga.setText(getString(R.string.str_recharge_diamonds, yuan * 10));
                } else {
                    // An emptied field sets the amount to 0 but leaves the diamond text as it was,
                    // and no tier is selected.
                    showPay(0);
                }
            }
        });
        tvPayMoney.setOnClickListener(v -> pay());
        // Selecting the first tier sets the starting amount to 6 yuan and updates the pay text to
        // match.
        select(riv1);
        loadBalance();
    }

    private void select(RechargeItemView checked) {
        for (RechargeItemView item : items) {
            item.setChecked(item == checked);
        }
        // A null pick only unchecks every tier and leaves setting the amount to the caller.
        if (checked != null) {
            showPay(checked.getYuan());
        }
    }

    private void showPay(int yuan) {
        this.yuan = yuan;
        tvPayMoney.setText(getString(R.string.str_recharge_pay, yuan));
    }

    private void loadBalance() {
        UserBean user = Preferences.getUser();
        RequestClient.getAllDiamond(user.getUid(), user.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    // A failed answer leaves the shown balance unchanged.
                    tvDiamond.setText(String.valueOf(result.getObject(WalletItem.class).getDiamondAmount()));
                }
            }
        });
    }

    private void pay() {
        if (yuan <= 0) {
            showToast(getString(R.string.str_recharge_choose_amount));
            return;
        }
        RequestClient.rechargeOrder(String.valueOf(yuan), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                // Every answer, whether success or not, shows its message and reloads the balance,
                // so a completed order shows up in the count.
                showToast(result.getMessage());
                loadBalance();
            }
        });
    }
}
