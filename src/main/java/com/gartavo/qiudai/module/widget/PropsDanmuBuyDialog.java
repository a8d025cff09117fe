/*
 * Shows a bottom sheet for buying danmu props with diamonds, either for the current user or as a
 * gift to another user. When the views are bound it fetches the wallet balance. Every change to
 * the quantity or the balance goes through calc, which prices the order at num times price and
 * then enables or greys out the buy and give controls. Buying calls buyProp with an empty uid.
 * Giving opens PropsGiveDialog, whose listener hands the chosen uid back to the same buyProp, so
 * both paths share the balance check and the request. The dialog closes itself only after the
 * server reports success.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.PropsDetailBean;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Objects;

import okhttp3.Call;

public class PropsDanmuBuyDialog extends Dialog {
    private UserBean mUserBean;
    /**
     * Diamond balance from the last successful wallet reply; it stays 0 until then, so every total
     * compares as unaffordable.
     */
    private int diamondAmound = 0;
    /**
     * Diamonds per item; the order total is num * price.
     */
    private int price = 100;
    /**
     * Quantity ordered; the minus button keeps it at 1 or more.
     */
    private int num = 1;

    public PropsDanmuBuyDialog(Context context) {
        super(context, R.style.dialog_default_style);
        // Window features must be requested before setContentView, which onCreate calls, so this
        // runs in the constructor.
        setDialogTheme();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_props_danmu_buy);
        // Docks the window to the bottom edge at full screen width, with its height fitted to the
        // layout.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindView();
    }

    private TextView tvPrice, tvBalance, tvNum, tvGive, tvMoney, tvPay, tvRecharge;
    private ImageView tvAdd, tvSub;
    private View llBuy;

    private void bindView() {
        tvPrice = findViewById(R.id.tv_price);
        tvPrice.setSelected(true);
        tvBalance = findViewById(R.id.tv_balance);
        tvNum = findViewById(com.valvavia.tita.daidai.R.id.tv_num);
        tvGive = findViewById(R.id.tv_give);
        tvAdd = findViewById(R.id.iv_add);
        tvSub = findViewById(R.id.iv_sub);
        tvMoney = findViewById(R.id.tv_money);
        llBuy = findViewById(R.id.ll_buy);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvPay = findViewById(R.id.tv_pay);
        // Both actions start disabled until getDiamond's reply runs calc, because the balance is
        // unknown before that.
        llBuy.setEnabled(false);
        tvGive.setEnabled(false);
        mUserBean = Preferences.getUser();
        // With no stored user this returns at once and the balance stays 0, so calc never enables
        // the actions.
        getDiamond();
        tvRecharge.setOnClickListener(view -> {
            getContext().startActivity(new Intent(getContext(), DiamondRechargeActivity.class));
        });
        tvAdd.setOnClickListener(view -> {
            num++;
            calc();
        });
        tvSub.setOnClickListener(view -> {
            // Stops at 1, so the quantity and total never reach zero.
            if (num > 1) {
                num--;
                calc();
            }
        });
        // An empty uid marks a purchase for the current user; buyProp uses it to pick the success
        // message.
        llBuy.setOnClickListener(view -> {
            //购买道具
            buyProp("");
        });
        // The gift bean feeds only the confirmation text in PropsGiveDialog; the quantity actually
        // sent still comes from num in buyProp.
        tvGive.setOnClickListener(view -> {
            //赠送道具
            PropsDetailBean.SkuListBean bean = new PropsDetailBean.SkuListBean();
            bean.setGoodName("弹幕数量");
            bean.setSkuPrice(100);
            // Unit 2 selects the third suffix in PropsGiveDialog's unit mapping.
            bean.setUnit(2);
            bean.setNum("1");
            PropsGiveDialog giveDialog = new PropsGiveDialog(getContext(), bean);
            // The chosen uid comes back here, so a gift goes through the same balance check and
            // request as a purchase.
            giveDialog.setListener(uid -> {
                buyProp(uid);
            }).show();
        });
    }

    private void buyProp(String uid) {
        // Checks again before sending. For example, a balance of 250 with num 3 needs 300, so it
        // stops here with a toast.
        if (diamondAmound < num * price) {
            showToast(DemoCache.getContext().getString(R.string.msg_code_chat_yue_notenought_for_recharge));
            return;
        }
        // The quantity is sent as a decimal string; uid is empty for a purchase and holds the
        // recipient for a gift.
        RequestClient.buyProp(num + "", "-1", uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    if (!TextUtils.isEmpty(uid)) {
                        showToast(DemoCache.getContext().getString(R.string.str_props_give_success));
                    } else {
                        showToast(DemoCache.getContext().getString(R.string.str_props_buy_success));
                    }
                    // Only a successful reply closes the dialog; a server failure shows its
                    // message and keeps the order open.
                    dismiss();
                } else {
                    showToast(stResponse.getMessage());
                }
            }
        });
    }

    private void getDiamond() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.getAllDiamond(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse stResponse = STResponse.init(response);
                if (stResponse.isSuccess()) {
                    WalletItem item = stResponse.getObject(WalletItem.class);
                    // Only a success reply updates the balance; an error keeps the previous value,
                    // and the controls keep their state.
                    diamondAmound = item.getDiamondAmount();
                    tvBalance.setText(DemoCache.getContext().getString(R.string.str_props_diamond, diamondAmound + ""));
                    // Recomputes the button state now that the balance is known.
                    calc();
                }
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The total is num * price. With price 100 and a balance of 250, num 2 gives 200 and enables
     * both actions; num 3 gives 300, which greys them out, swaps the pay label and hides the
     * amount.
     */
    private void calc() {
        int money = num * price;
        tvMoney.setText(money + "");
        tvNum.setText(num + "");
        if (diamondAmound < money) {
            llBuy.setEnabled(false);
            llBuy.setBackgroundResource(R.drawable.btn_common_gray);
            tvGive.setEnabled(false);
            tvGive.setBackgroundResource(R.drawable.btn_common_gray);
            tvGive.setTextColor(Color.parseColor("#999999"));
            tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_money_no));
            tvPay.setTextColor(Color.parseColor("#999999"));
            tvMoney.setVisibility(View.GONE);
        } else {
            llBuy.setEnabled(true);
            llBuy.setBackgroundResource(R.drawable.btn_common_selector);
            tvGive.setEnabled(true);
            tvGive.setBackgroundResource(R.drawable.btn_common_selector);
            tvGive.setTextColor(Color.parseColor("#ffffff"));
            tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy));
            tvPay.setTextColor(Color.parseColor("#ffffff"));
            tvMoney.setVisibility(View.VISIBLE);
        }
    }
}
