/*
 * Lets the user order from a player for one game at a fixed price per unit, all taken from the
 * intent extras. setCount is the single path for the count: it clamps the value and rewrites every
 * total as price times count. submit sends the ids, price, count and remark to placeOrder and
 * keeps the button disabled until a reply or error arrives. It shows the waiting panel only on
 * success. Coupon and discount rows stay hidden, so each total view shows the same amount.
 */
package com.gartavo.qiudai.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Places an order with a god ("uid", "nickname", "avatar") for one game ("categoryId", "gameName")
 * at "price" diamonds a "unit": the count (1 to 99) sets the total; once the server takes the
 * diamonds the "waiting for the god" panel shows.
 */
public class OrderActivity extends UI {
    QMUITopBar mTopBar;
    RoundedImageView mUserIcon;
    TextView mNickName;
    RelativeLayout mChooseGameLayout;
    TextView mGame;
    ImageView mMinBtn;
    ImageView mAddBtn;
    TextView mTopPrice;
    TextView mUnit;
    TextView mOrderCountTv;
    Button mSubmitOrderBtn;
    TextView mCouponTv;
    TextView mRemark;
    TextView mActualAmount;
    RelativeLayout mOrderingLayout;
    ImageView mClose;
    ImageView ivFullSend;
    RelativeLayout mCouponLayout;
    TextView mTotalPrice;
    TextView mTotalDiamond;
    TextView mDiscountDiamond;
    TextView mDisbursementsDiamond;
    LinearLayout mDiscountDiamondLayout;

    /**
     * Diamonds per unit from the "price" extra; 0 when the extra is missing, which makes every
     * total 0.
     */
    private int price;
    /**
     * Kept in 1 to 99 by setCount; this is the value sent with the order.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        mTopBar.setTitle(getString(R.string.qhome_order));
        price = getIntent().getIntExtra("price", 0);
        mNickName.setText(getIntent().getStringExtra("nickname"));
        mUserIcon.setImageUrl(getIntent().getStringExtra("avatar"), R.mipmap.nim_avatar_default);
        mGame.setText(getIntent().getStringExtra("gameName"));
        mTopPrice.setText(String.valueOf(price));
        mUnit.setText(getString(R.string.order_price_unit, getIntent().getStringExtra("unit")));
        mCouponLayout.setVisibility(View.GONE);
        mDiscountDiamondLayout.setVisibility(View.GONE);
        mOrderingLayout.setVisibility(View.GONE);
        mMinBtn.setOnClickListener(v -> setCount(count - 1));
        mAddBtn.setOnClickListener(v -> setCount(count + 1));
        mSubmitOrderBtn.setOnClickListener(v -> submit());
        mClose.setOnClickListener(v -> finish());
        // Run once so the count and totals show before any tap.
        setCount(1);
    }

    private void setCount(int count) {
        // Clamps to 1..99, e.g. minus at 1 calls setCount(0), which stays 1; with price 30 and
        // count 3 the total is 90.
        this.count = Math.max(1, Math.min(99, count));
        int total = price * this.count;
        mOrderCountTv.setText(String.valueOf(this.count));
        mTotalPrice.setText(String.valueOf(total));
        mTotalDiamond.setText(String.valueOf(total));
        mDisbursementsDiamond.setText(String.valueOf(total));
        mActualAmount.setText(String.valueOf(total));
    }

    private void submit() {
        // Disabled while the request runs so a second tap cannot send a second order; both
        // callbacks enable it again.
        mSubmitOrderBtn.setEnabled(false);
        RequestClient.placeOrder(getIntent().getStringExtra("uid"), getIntent().getStringExtra("categoryId"), price, count,
                mRemark.getText().toString(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSubmitOrderBtn.setEnabled(true);
                        showToast(getString(R.string.msg_code_network_error));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mSubmitOrderBtn.setEnabled(true);
                        STResponse answer = STResponse.init(response);
                        if (answer.isSuccess()) {
                            // The waiting panel, hidden in onCreate, appears; mClose finishes the
                            // screen from it.
                            mOrderingLayout.setVisibility(View.VISIBLE);
                        } else {
                            showToast(answer.getMessage());
                        }
                    }
                });
    }
}
