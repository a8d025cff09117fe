/*
 * Shows a bottom sheet where the user picks one of up to three price tiers of a prop, then either
 * buys it with diamonds or gives it to another user. bindView wires the views and starts two
 * independent requests: one for the diamond balance and one for the goods detail with its SKU
 * list. Each request's success path ends in moneyStatus(1), so the button state is recomputed from
 * whatever detail, balance and wealth level are known at that moment, whichever response arrives
 * last. moneyStatus also records the chosen SKU in skuDetail and currGoodId, which the buy and
 * give paths later send through buyProp. The buy and give buttons start disabled, and only the
 * last branch of moneyStatus enables them.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.gartavo.qiudai.module.bean.PropsBuyResultBean;
import com.gartavo.qiudai.module.bean.PropsDetailBean;
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.QiudaiGlideModule;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.DaiDaiStrUtils;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URL;
import java.util.Objects;

import okhttp3.Call;

public class PropsBuyDialog extends Dialog {

    private PropsImageView ivBg;

    private PropsPriceView btnPrice1;
    private PropsPriceView btnPrice2;
    private PropsPriceView btnPrice3;

    private LinearLayout llBuy;
    private TextView tvName;
    private TextView tvDes;
    private TextView tvDesc;
    private TextView tvBalance;
    private TextView tvMoney;
    private TextView tvPay;
    private SVGAImageView ivIcon;
    private TextView tvRecharge;
    private TextView tvLook;
    private ImageView ivLock;
    private TextView tvGive;
    private RoundedImageView ivAvatar;

    /**
     * Goods and SKU detail from queryPropSkuList; it is null until that request succeeds, and
     * initData and moneyStatus treat null as nothing to show.
     */
    private PropsDetailBean detail;

    /**
     * Goods id the SKU query is made for; set by either constructor.
     */
    private String goodsId = "";

    /**
     * Diamond balance, 0 until getDiamond succeeds, so until then any SKU with a positive price
     * fails the affordability check in moneyStatus.
     */
    private int diamondAmound = 0;

    /**
     * When true, a successful purchase for oneself opens PropsBuySuccessDialog; when false it only
     * shows a toast. Gifts always end in a toast, whatever this holds.
     */
    private boolean isShowResult = true;

    /**
     * User read from Preferences in bindView; when null, no balance is fetched and moneyStatus
     * changes only the tier highlight.
     */
    private UserBean mUserBean;

    /**
     * Numeric wealth level of that user, compared against the goods' required level; it stays 0
     * when there is no user.
     */
    private int wealthLevelInt = 0;

    /**
     * Id of the selected SKU that buyProp sends; it stays empty until moneyStatus selects a SKU
     * from a non-empty list.
     */
    private String currGoodId = "";

    /**
     * Selected SKU: the give dialog receives it, and a self purchase copies its num and unit into
     * the success dialog.
     */
    private PropsDetailBean.SkuListBean skuDetail;

    /**
     * Keeps the default of showing the success dialog after a self purchase.
     */
    public PropsBuyDialog(Context context,String id) {

        super(context, R.style.dialog_default_style);
        this.goodsId = id;
        setDialogTheme();

    }

    /**
     * Passing isShow false replaces the success dialog with a plain toast for purchases made for
     * oneself.
     */
    public PropsBuyDialog(Context context,String id,boolean isShow) {

        super(context, R.style.dialog_default_style);
        this.goodsId = id;
        this.isShowResult = isShow;
        setDialogTheme();
    }

    //设置dialog主题
    private void setDialogTheme() {
        // Runs from the constructor because a window feature must be requested before
        // setContentView, which happens later in onCreate; the transparent background plus
        // FLAG_DIM_BEHIND dims the screen behind the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_props_buy);

        // Anchors the window to the bottom edge; the next line stretches it to full width, with
        // its height taken from the content.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindView();
    }

    /**
     * Called once from onCreate; besides finding views, it starts both network requests, so
     * calling it again would issue both requests again.
     */
    public void bindView() {

        ivBg = findViewById(com.valvavia.tita.daidai.R.id.iv_bg);

        btnPrice1 = findViewById(R.id.btnPrice1);
        btnPrice2 = findViewById(R.id.btnPrice2);
        btnPrice3 = findViewById(R.id.btnPrice3);

        llBuy = findViewById(R.id.ll_buy);
        tvName = findViewById(com.valvavia.tita.daidai.R.id.tv_name);
        tvDes = findViewById(com.valvavia.tita.daidai.R.id.tv_des);
        tvDesc = findViewById(R.id.tv_desc);
        tvBalance = findViewById(R.id.tv_balance);
        tvMoney = findViewById(R.id.tv_money);

        tvPay = findViewById(R.id.tv_pay);
        ivIcon = findViewById(com.valvavia.tita.daidai.R.id.iv_icon);


        tvRecharge = findViewById(R.id.tv_recharge);
        tvLook = findViewById(R.id.tv_look);
        ivLock = findViewById(com.valvavia.tita.daidai.R.id.iv_lock);

        tvGive = findViewById(R.id.tv_give);

        ivAvatar = findViewById(com.valvavia.tita.daidai.R.id.iv_avatar);

        // Without a stored user, the balance request and the wealth parse are both skipped.
        mUserBean = Preferences.getUser();
        if(mUserBean != null) {
            getDiamond();

            // wealth level may come as "level_suffix"; only the leading number counts
            String wealthLevel = mUserBean.getWealthLevel();
            // For example "5_2" splits into ["5","2"] and parses to 5; a value without '_' is
            // parsed whole.
            if (wealthLevel.contains("_")) {
                String[] strs = wealthLevel.split("_");
                if (strs != null && strs.length > 0) {
                    wealthLevel = strs[0];
                }
            }
            wealthLevelInt = Integer.parseInt(wealthLevel);
        }

        tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DiamondRechargeActivity.class);
                getContext().startActivity(intent);
            }
        });

        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods link in a web page screen; moneyStatus makes this view visible
                // only for goods with a non-empty link.
                getContext().startActivity(new Intent(getContext(), H5CommonActivity.class).
                        putExtra("url", detail.getGoods().getLink()).
                        putExtra("title", "说明"));
            }
        });

        tvGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Giving needs a selected SKU and loaded goods. The goods name is copied onto the
                // SKU before it is passed to PropsGiveDialog, and the uid that dialog returns is
                // sent through buyProp as the recipient.
                if(skuDetail != null) {
                    if (detail != null && detail.getGoods() != null) {
                        skuDetail.setGoodName(detail.getGoods().getGoodsName());
                        new PropsGiveDialog(getContext(),skuDetail).setListener(new PropsGiveDialog.GiveListener() {
                            @Override
                            public void give(String uid) {
                                buyProp(uid);
                            }
                        }).show();
                    }
                }
            }
        });

        // detail is still null here, so this only highlights tier 1 until a response calls
        // moneyStatus again.
        moneyStatus(1);

        btnPrice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyStatus(1);
            }
        });

        btnPrice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyStatus(2);
            }
        });

        btnPrice3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyStatus(3);
            }
        });

        // Both actions stay disabled until moneyStatus reaches its enabling branch.
        llBuy.setEnabled(false);
        tvGive.setEnabled(false);

        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProp("");
            }
        });

        queryPropSkuList();



    }

    /**
     * Buys the SKU in currGoodId; an empty uid means a purchase for oneself, and a non-empty uid
     * makes it a gift to that user. On success the dialog is dismissed after one outcome: the
     * success dialog for a self purchase when the server returns a result and isShowResult is set,
     * the gift toast when uid is set, otherwise the buy toast. A self purchase with a result but
     * no skuDetail shows nothing before dismissing. A failure keeps the dialog open and toasts the
     * server message.
     */
    private void buyProp(String uid) {
        RequestClient.buyProp("1", currGoodId, uid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error ));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    PropsBuyResultBean resultBean = result.getObject(PropsBuyResultBean.class);
                    if(resultBean != null && TextUtils.isEmpty(uid) && isShowResult) {
                        if(skuDetail != null) {
                            // Num and unit come from the selected SKU, not from the server result,
                            // before the success dialog formats them.
                            resultBean.setNum(skuDetail.getNum());
                            resultBean.setUnit(skuDetail.getUnit());
                            new PropsBuySuccessDialog(getContext(), resultBean).show();
                        }
                    }else if(!TextUtils.isEmpty(uid)) {
                        showToast(DemoCache.getContext().getString(R.string.str_props_give_success));
                    }else{
                        showToast(DemoCache.getContext().getString(R.string.str_props_buy_success));
                    }
                    dismiss();
                } else {
                    showToast(result.getMessage() );
                }
            }
        });
    }

    /**
     * Fetches the diamond balance; on success it writes the balance text and reruns
     * moneyStatus(1), which also resets the highlight to tier 1. A non-success response changes
     * nothing and shows no toast.
     */
    private void getDiamond() {
        if (mUserBean == null) {
            return;
        }
        RequestClient.getAllDiamond(mUserBean.getUid(), mUserBean.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error ));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    WalletItem walletItem = result.getObject(WalletItem.class);

                    diamondAmound = walletItem.getDiamondAmount();
                    tvBalance.setText(DemoCache.getContext().getString(R.string.str_props_diamond, "" + diamondAmound));
                    moneyStatus(1);
                }
            }
        });
    }

    /**
     * Loads the goods detail and SKUs for goodsId; success hands off to initData, and failure
     * toasts the server message.
     */
    private void queryPropSkuList() {

        RequestClient.queryPropSkuList(goodsId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error ));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    detail = result.getObject(PropsDetailBean.class);

                    initData();
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Fills the dialog from detail and ends with moneyStatus(1), which decides the final buy and
     * give state.
     */
    private void initData(){

        if (detail != null && detail.getGoods() != null) {
            // Only the first three SKUs get a price button; with two SKUs, btnPrice3 keeps
            // whatever visibility the layout gives it.
            for(int i = 0;i < detail.getSkuList().size();i ++){
                if(i == 0){
                    btnPrice1.setVisibility(View.VISIBLE);
                    btnPrice1.setData(detail.getSkuList().get(i));
                }else if(i == 1){
                    btnPrice2.setVisibility(View.VISIBLE);
                    btnPrice2.setData(detail.getSkuList().get(i));
                }else if(i == 2){
                    btnPrice3.setVisibility(View.VISIBLE);
                    btnPrice3.setData(detail.getSkuList().get(i));
                }
            }
        }else{
            // With no goods, everything goes gray and the lock shows; moneyStatus leaves it that
            // way because it skips all changes when goods is null.
            llBuy.setBackgroundResource(R.drawable.btn_common_gray);
            tvGive.setBackgroundResource(R.drawable.btn_common_gray);
            tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_sku_no));
            tvPay.setTextColor(Color.parseColor("#999999"));
            tvMoney.setVisibility(View.GONE);
            tvBalance.setVisibility(View.GONE);
            tvRecharge.setVisibility(View.GONE);
            tvLook.setVisibility(View.GONE);
            llBuy.setEnabled(false);
            tvGive.setEnabled(false);
            tvGive.setTextColor(Color.parseColor("#999999"));
            ivLock.setVisibility(View.VISIBLE);
            tvPay.setTextSize(15);
            tvGive.setTextSize(15);
        }

        if(detail != null && detail.getGoods() != null){

            // A positive required wealth level shows the requirement text, and a user below it
            // gets the grayed look here. moneyStatus then applies its own precedence and may
            // override this look.
            if(detail.getGoods().getWealthLevel() > 0){
                String wealthLv = DaiDaiStrUtils.getWealthLv(detail.getGoods().getWealthLevel() + "_");
                tvDes.setText(DemoCache.getContext().getString(R.string.str_props_wealth_buy, wealthLv));
                tvDes.setVisibility(View.VISIBLE);

                if(wealthLevelInt < detail.getGoods().getWealthLevel()){
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setTextColor(Color.parseColor("#999999"));

                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_enable));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    tvMoney.setVisibility(View.GONE);
                    tvPay.setTextSize(13);
                    tvGive.setTextSize(13);
                }

            }else{
                tvDes.setVisibility(View.GONE);
            }

            GlideApp.with(ivBg)
                    .load(StaticData.formatImageUrl(detail.getGoods().getBackgroundPic() ))
                    .into(ivBg);

            tvName.setText(detail.getGoods().getGoodsName());
            tvDesc.setText(detail.getGoods().getGoodsRemark());

            String url = detail.getGoods().getPrePic();

            // Preview paths ending in .svga are parsed and played as an animation; any other path,
            // including an empty one, goes to Glide as an image scaled to fit inside the view.
            if (!TextUtils.isEmpty(url) && url.endsWith(".svga")) {
                SVGAParser parser = new SVGAParser(getContext());

                try {

                    // A malformed URL throws here and is swallowed, and a parse error reaches the
                    // empty onError; either way the icon gets no drawable.
                    parser.decodeFromURL(new URL(StaticData.formatImageUrl(url )), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // category 4 animations carry the user's nickname in a dynamic text slot
                            if (detail.getGoods().getCategoryId() == 4){
                                UserBean userBean = Preferences.getUser();
                                // Without a user the callback returns before setting a drawable,
                                // so no animation plays.
                                if (userBean == null){
                                    return;
                                }
                                String nickName = userBean.getNickname();
                                // Names longer than 6 characters become their first 6 plus "...",
                                // so a 9-character name shows 6 characters and "..."; three
                                // leading spaces and a fixed suffix surround the name.
                                nickName = "   " + (!TextUtils.isEmpty(nickName) && nickName.length() > 6?nickName.substring(0,6) + "...":nickName) + " 来啦";
                                SpannableStringBuilder content = new SpannableStringBuilder(nickName);

                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                TextPaint textPaint = new TextPaint();
                                textPaint.setColor(Color.parseColor("#ffff60"));
                                textPaint.setTextSize(36.0f);
                                // The text is drawn in yellow at 36px, on at most two lines, and
                                // is then bound to the animation's named text slot.
                                StaticLayout layout = StaticLayout
                                        .Builder
                                        .obtain(content, 0, content.length(), textPaint, 0)
                                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                        .setMaxLines(2)
                                        .build();
                                dynamicEntity.setDynamicText(layout, "wenzi_kong750");
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                                ivIcon.setImageDrawable(drawable);
                            }else{
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                ivIcon.setImageDrawable(drawable);
                            }
                            // Starts playback once either drawable is in place.
                            ivIcon.startAnimation();

                        }

                        @Override
                        public void onError() {

                        }
                    });
                } catch (Exception e) {

                }
            } else {
                QiudaiGlideModule.picture(GlideApp.with(ivIcon), url)
                        .load(StaticData.formatImageUrl(url ))
                        .centerInside()
                        .into(ivIcon);
            }

            // Category 1 goods show the user's avatar alongside the prop; other categories hide
            // it.
            if(detail.getGoods().getCategoryId() == 1){
                ivAvatar.setVisibility(View.VISIBLE);

                UserBean userBean = Preferences.getUser();
                if(userBean != null){
                    if(!TextUtils.isEmpty(userBean.getAvatar())){
                        ivAvatar.setImageUrl(userBean.getAvatar());
                    }
                }
            }else{
                ivAvatar.setVisibility(View.GONE);
            }

            // isBuy 0 hides the lock; any other value shows it.
            if(detail.getGoods().getIsBuy() == 0){
                ivLock.setVisibility(View.GONE);
            }else{
                ivLock.setVisibility(View.VISIBLE);
            }
        }

        // Recomputes the buy and give state now that detail is set; this may override the gray
        // styling applied above.
        moneyStatus(1);
    }

    /**
     * Selects price tier index (1–3) and sets buy/give state for SKU index-1. Without a logged-in
     * user, SKU list or goods, only the highlight changes and the buttons keep their current state.
     */
    private void moneyStatus(int index) {
        btnPrice1.setSelected(index == 1);
        btnPrice2.setSelected(index == 2);
        btnPrice3.setSelected(index == 3);

        if (mUserBean != null) {
            // All state changes below need a user, the SKU list and the goods.
            if(detail != null && detail.getSkuList() != null && detail.getGoods() != null){
                if(detail.getSkuList().size() > 0){
                    // Tier index 1–3 maps to SKU positions 0–2, so tier 2 selects
                    // getSkuList().get(1).
                    skuDetail = detail.getSkuList().get(index - 1);
                    currGoodId = detail.getSkuList().get(index - 1).getId();
                }

                // Branches are checked in order and the first match wins: already bought (isBuy
                // 1), goods status 0, wealth level too low, selected SKU out of stock or goods
                // status 2, balance below price, and only then enabled.
                if (detail.getGoods().getIsBuy() == 1){
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_act_buy));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    llBuy.setEnabled(false);
                    tvGive.setEnabled(false);
                    tvGive.setTextColor(Color.parseColor("#999999"));
                    ivLock.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.GONE);

                    // With a link, the balance and recharge row is replaced by the view-details
                    // link.
                    if (!TextUtils.isEmpty(detail.getGoods().getLink())){
                        tvBalance.setVisibility(View.GONE);
                        tvRecharge.setVisibility(View.GONE);
                        tvLook.setVisibility(View.VISIBLE);
                    }else {
                        tvBalance.setVisibility(View.VISIBLE);
                        tvRecharge.setVisibility(View.VISIBLE);
                        tvLook.setVisibility(View.GONE);
                    }
                    tvPay.setTextSize(13);
                    tvGive.setTextSize(13);
                }else if(detail.getGoods().getStatus() == 0){
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_act_buy_pre));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    llBuy.setEnabled(false);
                    tvGive.setEnabled(false);
                    tvGive.setTextColor(Color.parseColor("#999999"));

                    tvMoney.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(detail.getGoods().getLink())){
                        tvBalance.setVisibility(View.GONE);
                        tvRecharge.setVisibility(View.GONE);
                        tvLook.setVisibility(View.VISIBLE);
                    }else {
                        tvBalance.setVisibility(View.VISIBLE);
                        tvRecharge.setVisibility(View.VISIBLE);
                        tvLook.setVisibility(View.GONE);
                    }
                    tvPay.setTextSize(13);
                    tvGive.setTextSize(13);
                }
                else if(wealthLevelInt < detail.getGoods().getWealthLevel()){
                    llBuy.setEnabled(false);
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setEnabled(false);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setTextColor(Color.parseColor("#999999"));

                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_enable));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    tvMoney.setVisibility(View.GONE);
                    tvPay.setTextSize(13);
                    tvGive.setTextSize(13);
                }else if((detail.getSkuList().size() > 0 && detail.getSkuList().get(index - 1).getStock() == 0) || detail.getGoods().getStatus() == 2) {
                    llBuy.setEnabled(false);
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setEnabled(false);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setTextColor(Color.parseColor("#999999"));

                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_no));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    tvMoney.setVisibility(View.GONE);
                    tvPay.setTextSize(15);
                    tvGive.setTextSize(15);
                }
                else if(detail.getSkuList().size() > 0 && diamondAmound < detail.getSkuList().get(index - 1).getSkuPrice()){
                    llBuy.setEnabled(false);
                    llBuy.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setEnabled(false);
                    tvGive.setBackgroundResource(R.drawable.btn_common_gray);
                    tvGive.setTextColor(Color.parseColor("#999999"));

                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy_money_no));
                    tvPay.setTextColor(Color.parseColor("#999999"));
                    tvMoney.setVisibility(View.GONE);
                    tvPay.setTextSize(15);
                    tvGive.setTextSize(15);
                }
                else {
                    llBuy.setEnabled(true);
                    llBuy.setBackgroundResource(R.drawable.btn_common_selector);
                    tvGive.setEnabled(true);
                    tvGive.setBackgroundResource(R.drawable.btn_common_selector);
                    tvGive.setTextColor(Color.parseColor("#ffffff"));

                    tvPay.setText(DemoCache.getContext().getString(R.string.str_props_buy));
                    tvPay.setTextColor(Color.parseColor("#ffffff"));

                    tvMoney.setVisibility(View.VISIBLE);
                    if (detail.getSkuList().size() > 0) {
                        tvMoney.setText(detail.getSkuList().get(index - 1).getSkuPrice() + "");
                    }
                }
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(DemoCache.getContext() ,msg,Toast.LENGTH_SHORT).show();
    }

}
