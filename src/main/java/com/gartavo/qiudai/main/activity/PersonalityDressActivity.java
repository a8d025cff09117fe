/*
 * Shows the signed-in user's avatar twice: directly in a rounded image view, and through Glide as
 * a center-cropped, blurred background. onCreate sets the layout, makes the status bar translucent
 * and binds the annotated view fields before it calls init, because init uses those fields. The
 * back button is the only click handled, and it finishes the activity. The inner transformation
 * crops with Glide's CenterCrop and hands the result to HintPopupWindow.blurBitmap. Its fixed
 * cache key, equals and hashCode let Glide treat every instance as the same transformation.
 */
package com.gartavo.qiudai.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gartavo.qiudai.widget.HintPopupWindow;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.common.ui.widget.MImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.valvavia.tita.daidai.R;

import java.security.MessageDigest;

public class PersonalityDressActivity extends UI implements View.OnClickListener {

    @BindView(R.id.iv_avatar)
    RoundedImageView mAvatar;
    @BindView(com.gartavo.qiudai.R.id.iv_blur)
    ImageView mBlurBG;
    @BindView(com.gartavo.qiudai.R.id.iv_mic)
    MImageView mMicIV;
    @BindView(com.gartavo.qiudai.R.id.title_bar)
    LinearLayout mTopBarLayout;
    @BindView(com.gartavo.qiudai.R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.topbar)
    RelativeLayout mTopbar;
    @BindView(com.gartavo.qiudai.R.id.layout_head)
    RelativeLayout mHeadLayout;

    /**
     * Signed-in user, read from Preferences in init; if Preferences.getUser returns null, neither
     * image is loaded.
     */
    UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gartavo.qiudai.R.layout.activity_personality_dress_bak);
        QMUIStatusBarHelper.translucent(this);
        // Binding must come before init, since init dereferences mTopBarLayout, mTitle and
        // mTopbar; calling init first would throw NullPointerException.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Resource id 0 removes the title bar's background drawable.
        this.mTopBarLayout.setBackgroundResource(0);
        ((QMUIAlphaImageButton) findView(com.gartavo.qiudai.R.id.btn_back)).setOnClickListener(this);
        this.mTitle.setText(getString(com.gartavo.qiudai.R.string.msg_code_title_gxz));
        // The cast assumes the topbar's parent is a LinearLayout; adding the status bar height as
        // top margin keeps the bar below the translucent status bar, e.g. a 72 px status bar gives
        // a 72 px margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopbar.getLayoutParams();
        params.topMargin = QMUIStatusBarHelper.getStatusbarHeight(this);
        mTopbar.setLayoutParams(params);
        mUserBean = Preferences.getUser();
        // Both images load only when a user exists and has a non-empty avatar; otherwise the two
        // views keep what the layout gives them.
        if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getAvatar())) {
            mAvatar.setImageUrl(mUserBean.getAvatar());
            // The blurred copy loads the URL from StaticData.formatImageUrl, while the rounded
            // avatar receives the raw avatar string.
            Glide.with(this)
                    .load(StaticData.formatImageUrl(mUserBean.getAvatar()))
                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(this)))
                    .into(mBlurBG);
        }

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
        if (view.getId() == com.gartavo.qiudai.R.id.btn_back) {
            finish();
        }
    }

    /**
     * Crops to the requested size with CenterCrop before blurring, so the blur works on a bitmap
     * already sized outWidth by outHeight.
     */
    public class GlideBlurTransformation extends CenterCrop {

        private Context context;

        public GlideBlurTransformation(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The cropped bitmap, before blurring; 25 is passed to blurBitmap as is.
            Bitmap croppedBitmap = super.transform(pool, source, outWidth, outHeight);
            return HintPopupWindow.blurBitmap(context, croppedBitmap, 25);
        }

        /**
         * Fixed identity string whose bytes form the disk cache key and whose hash is the
         * hashCode, so every instance maps to the same cached entry.
         */
        private static final String ID = "com.gartavo.qiudai.main.activity.PersonalityDressActivity.GlideBlurTransformation.25";

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(CHARSET));
        }

        /**
         * Any two instances compare equal whatever their context, which matches the shared
         * ID-based hashCode and cache key.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof GlideBlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }
    }

}
