/*
 * Shows the outcome of opening bottles as a gift grid and lets the user buy or open another round
 * with the same gift, count and room. The caller passes the results and replay inputs through
 * setData. initView builds the adapter from the list held at that moment, so setData is expected
 * before the view is created. initView also starts a diamond balance request; once it arrives, its
 * result lets the replay path send the user to recharge instead. Replay then either hands off to
 * the purchase dialog, opens the recharge dialog, or plays the gift's SVGA animation and then asks
 * the host to open the bottles, and the casts require that host to be a LiveActivity.
 */
package com.gartavo.qiudai.avchart.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.adapter.BottleResultAdapter;
import com.gartavo.qiudai.avchart.model.BottleResultBean;
import com.gartavo.qiudai.avchart.model.GiftBean;
import com.gartavo.qiudai.module.base.BaseDialogFragment;
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration;
import com.gartavo.qiudai.wallet.mode.WalletItem;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.mode.WalletType;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URL;
import java.util.List;

import okhttp3.Call;

public class BottleResultDialog extends BaseDialogFragment {
    @BindView(R.id.svgaImageView)
    SVGAImageView svgaImageView;
    @BindView(R.id.gifts)
    MaxHeightRecyclerView giftsRecyclerView;
    @BindView(com.netease.nim.uikit.R.id.rootView)
    View rootView;
    @BindView(R.id.bg)
    ConstraintLayout bg;
    @BindView(R.id.btnBag)
    TextView btnBag;
    @BindView(R.id.btnRePlay)
    TextView btnRePlay;

    BottleResultAdapter mBottleResultAdapter;
    List<BottleResultBean> mDatas;
    /**
     * Room, gift and count come from setData and are reused unchanged for the replay checks and
     * for openBottle.
     */
    private String mRoomId;
    private GiftBean mGiftBean;
    private int mNum;
    /**
     * Diamond balance, null until getDiamond succeeds; while it is null the replay skips the
     * balance check.
     */
    WalletItem diamondWallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_bottle_result;
    }

    @Override
    protected boolean userButterKnife() {
        return true;
    }

    @Override
    protected void initView(View view) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        mBottleResultAdapter = new BottleResultAdapter(getContext(), mDatas);
        giftsRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(1)));
        giftsRecyclerView.setLayoutManager(gridLayoutManager);
        giftsRecyclerView.setAdapter(mBottleResultAdapter);
        // Six columns are shared out by result count: one result spans 6 (full width), two take 3
        // each, and three or more take 2, giving three per row. Example: 5 results fill a row of 3
        // and a row of 2. The count is read from mDatas on each call.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDatas == null) {
                    return 0;
                } else if (mDatas.size() == 1) {
                    return 6;
                } else if (mDatas.size() == 2) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
        // The bag button only closes the dialog.
        btnBag.setOnClickListener(v -> dismiss());
        btnRePlay.setOnClickListener(v -> {
            if (mGiftBean != null) {
                // Without a room id or a positive count, a replay tap does nothing.
                if (!TextUtils.isEmpty(mRoomId) && mNum > 0) {
                    // A gift with a positive givePropIdV2 goes to the purchase dialog first unless
                    // the bottle no-remind setting is on; this dialog then closes and the rest of
                    // the path is skipped.
                    if (mGiftBean.getGivePropIdV2() > 0 && !DemoCache.isOpenBottleNoRemind()) {
                        BottleBuyGiftDialog bottleBuyGiftDialog = BottleBuyGiftDialog.newInstance(mGiftBean, mNum, mRoomId);
                        goFragment(getContext(), bottleBuyGiftDialog);
                        dismiss();
                        return;
                    }
                    // Cost is once-diamond times count, compared with the balance. Example: 20 per
                    // bottle with 5 bottles is 100, so a balance of 80 opens the recharge dialog
                    // instead.
                    if (diamondWallet != null && mGiftBean.getOnceDiamond() * mNum > diamondWallet.getDiamondAmount()) {
                        ((LiveActivity) getContext()).showRechargeDialog(0, true, 2);
                        dismiss();
                        return;
                    }
                    // With an animation URL, the bottles open only after the animation ends or
                    // fails to load; without one they open at once.
                    if(!TextUtils.isEmpty(mGiftBean.getAnimationApp())){
                        openAnim(mGiftBean.getAnimationApp());
                    }else{
                        open();
                    }
                }
            }
        });
        // The panel gets its own empty click handler, so a tap on it is taken by the panel and
        // does not close the dialog, unlike a tap on rootView.
        bg.setOnClickListener(v -> {
        });
        rootView.setOnClickListener(v -> dismiss());
        getDiamond();
    }

    /**
     * Fetches the diamond wallet for the stored user and keeps it in diamondWallet, tagged as the
     * diamond type. With no stored user, a network error or an unsuccessful response, the field
     * keeps its previous value.
     */
    private void getDiamond() {
        UserBean userInfo = Preferences.getUser();
        if (userInfo == null) {
            return;
        }
        RequestClient.getAllDiamond(userInfo.getUid(), userInfo.getAccessToken(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    diamondWallet = result.getObject(WalletItem.class);
                    if (diamondWallet == null) return;
                    diamondWallet.setWalletType(WalletType.DIAMOND);
                }
            }
        });
    }

    /**
     * Plays the gift animation from its formatted URL in svgaImageView. A decode error, a thrown
     * exception or the end of playback each lead to open(). Returns before anything else if the
     * fragment has no activity or is detached.
     */
    private void openAnim(String url) {
        if (getActivity() == null || isDetached()) return;
        svgaImageView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(getActivity());
        try {
            parser.decodeFromURL(new URL(StaticData.formatImageUrl(url)), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    open();
                }
            });
        } catch (Exception e) {
            open();
        }
        // This finish callback is what moves from the animation to opening the bottles.
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                open();
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Closes this dialog and asks the host activity to open mNum bottles of mGiftBean; skipped
     * when the fragment is no longer attached to an activity.
     */
    private void open() {
        if (getActivity() == null || isDetached()) return;
        dismiss();
        ((LiveActivity) getContext()).openBottle(mGiftBean, mNum);
    }

    /**
     * Shows a dialog fragment in the live activity under a tag equal to its class simple name; if
     * a fragment with that tag already exists, that one is shown and the new instance is not
     * added.
     */
    private void goFragment(Context context, DialogFragment fragment) {
        LiveActivity liveActivity = ((LiveActivity) context);
        if (liveActivity.isDestroyed()) return;
        dismiss();
        FragmentManager fragmentManager = liveActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment classFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (classFragment == null) {
            fragmentTransaction.add(fragment, fragment.getClass().getSimpleName());
        } else {
            fragmentTransaction.show(classFragment);
        }
        // Allowing state loss lets the commit go through after the activity has saved its state,
        // and executePendingTransactions applies it immediately instead of on a later pass.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Stores the results and replay inputs only; the adapter is not notified here.
     */
    public void setData(List<BottleResultBean> datas, String roomId, GiftBean giftBean, int num) {
        this.mDatas = datas;
        this.mRoomId = roomId;
        mGiftBean = giftBean;
        this.mNum = num;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
