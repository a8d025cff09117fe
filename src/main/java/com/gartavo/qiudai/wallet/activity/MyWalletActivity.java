package com.gartavo.qiudai.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The wallet: the diamond and gold coin balances (read again on each return) and the ways to recharge, exchange and see records. */
public class MyWalletActivity extends AppCompatActivity {
    private TextView balance;
    private int coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的钱包");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 30, 30, 30);
        balance = new TextView(this);
        content.addView(balance);
        item(content, "充值", DiamondRechargeActivity.class);
        item(content, "金币兑换钻石", GoldCoinToDiamondActivity.class);
        item(content, "钻石明细", DiamondDetailActivity.class);
        item(content, "金币明细", GoldCoinDetailActivity.class);
        item(content, "礼物明细", GiftDetailActivity.class);
        setContentView(content);
    }

    private void item(LinearLayout content, String name, Class<?> screen) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("gold_coin_number", coins)));
        content.addView(button);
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
                balance.setText(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse resp = STResponse.init(response);
                WalletItem wallet = resp.isSuccess() ? resp.getObject(WalletItem.class) : null;
                if (wallet == null) {
                    balance.setText(resp.getMessage());
                    return;
                }
                coins = wallet.getGoldCoinAmount();
                balance.setText("钻石余额：" + wallet.getDiamondAmount() + "  金币余额：" + coins);
            }
        });
    }
}
