package com.gartavo.qiudai.wallet.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
    private int yuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        ButterKnife.bind(this);
        setTitle(R.string.msg_code_chat_recharge_title);
        items = new RechargeItemView[]{riv1, riv2, riv3, riv4, riv5, riv6, riv7};
        for (int i = 0; i < items.length; i++) {
            RechargeItemView item = items[i];
            item.setData(YUAN[i] * 10, YUAN[i]);
            item.setOnClickListener(v -> {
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
                    select(null);
                    showPay(Integer.parseInt(s.toString()));
                    tvCustomBga.setText(yuan * 10 + "钻石");
                }
            }
        });
        tvPayMoney.setOnClickListener(v -> pay());
        select(riv1);
        loadBalance();
    }

    private void select(RechargeItemView checked) {
        for (RechargeItemView item : items) {
            item.setChecked(item == checked);
        }
        if (checked != null) {
            showPay(checked.getYuan());
        }
    }

    private void showPay(int yuan) {
        this.yuan = yuan;
        tvPayMoney.setText("立即支付 ¥" + yuan);
    }

    private void loadBalance() {
        UserBean user = Preferences.getUser();
        RequestClient.getAllDiamond(user.getUid(), user.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    tvDiamond.setText(String.valueOf(result.getObject(WalletItem.class).getDiamondAmount()));
                }
            }
        });
    }

    private void pay() {
        if (yuan <= 0) {
            showToast("请选择充值金额");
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
                showToast(result.getMessage());
                loadBalance();
            }
        });
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView balance = text(root, com.valvavia.tita.daidai.R.id.tvDiamond);
        balance.setTextSize(24);
        int[] ids = {R.id.riv1, R.id.riv2, R.id.riv3, R.id.riv4, R.id.riv5, R.id.riv6, R.id.riv7};
        for (int id : ids) {
            RechargeItemView item = new RechargeItemView(this);
            item.setId(id);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            root.addView(item);
        }
        LinearLayout custom = new LinearLayout(this);
        custom.setId(R.id.llCustom);
        root.addView(custom);
        text(custom, R.id.tvCustom).setText("自定义金额");
        text(custom, R.id.tvCustomSym).setText("¥");
        EditText input = new EditText(this);
        input.setId(R.id.etInput);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setMinEms(4);
        custom.addView(input);
        text(custom, R.id.tvCustomBga);
        ImageView banner = new ImageView(this);
        banner.setId(R.id.ivBanner);
        root.addView(banner);
        text(root, R.id.tvPayMoney).setPadding(pad, pad, pad, pad);
        text(root, R.id.tvService).setText("充值遇到问题？联系客服");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        return scroll;
    }

    private TextView text(LinearLayout parent, int id) {
        TextView view = new TextView(this);
        view.setId(id);
        parent.addView(view);
        return view;
    }
}
