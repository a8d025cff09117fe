/*
 * Sets up five buttons, each opening a wallet screen, and reloads the balances from the server in
 * every onResume, so returning from another screen shows fresh numbers. The gold coin count from
 * the last answer is kept in a field and handed to each opened screen as the gold_coin_number
 * extra. When there is no stored user, no request is made.
 */
package com.gartavo.qiudai.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The wallet: the diamond and gold coin balances (read again on each return) and the ways to recharge, exchange and see records. */
public class MyWalletActivity extends UI {
    private TextView balance;
    /**
     * The last gold coin amount read; it stays 0 until the first answer, so 0 is what a screen
     * receives if opened before then.
     */
    private int coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitle(R.string.str_wallet_title);
        balance = findViewById(R.id.tv_wallet_balance);
        item(R.id.btn_wallet_recharge, DiamondRechargeActivity.class);
        item(R.id.btn_wallet_gold_coin_to_diamond, GoldCoinToDiamondActivity.class);
        item(R.id.btn_wallet_diamond_detail, DiamondDetailActivity.class);
        item(R.id.btn_wallet_gold_coin_detail, GoldCoinDetailActivity.class);
        item(R.id.btn_wallet_gift_detail, GiftDetailActivity.class);
    }

    private void item(int id, Class<?> screen) {
        // The count is read when the button is tapped, not when the listener is set, so each
        // screen gets the latest value.
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("gold_coin_number", coins)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = Preferences.getUser();
        if (user == null) {
            return;
        }
        RequestClient.getAllDiamond(user.getUid(), user.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure, the exception's message is shown where the balance would
                // be.
                balance.setText(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                WalletItem wallet = resp.isSuccess() ? resp.getObject(WalletItem.class) : null;
                // A failed answer, or a success that parses to no wallet, shows the server message
                // instead and keeps the previous coin count.
                if (wallet == null) {
                    balance.setText(resp.getMessage());
                    return;
                }
                coins = wallet.getGoldCoinAmount();
                balance.setText(getString(R.string.str_wallet_balance, wallet.getDiamondAmount(), coins));
            }
        });
    }
}
