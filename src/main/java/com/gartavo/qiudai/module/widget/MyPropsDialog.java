/*
 * Bottom dialog that shows one owned prop: its background, its effect picture, the user's avatar
 * for type 1, its name, its remark, its expiry and a dress/undress button. The effect is played as
 * an SVGA animation when the URL ends in ".svga" and loaded as an image through Glide otherwise.
 * Type 4 animations get the current user's nickname drawn in as dynamic text. setData must supply
 * the item before the dialog binds its views, and a null item closes it at once. A successful
 * dress or undress request calls the listener with a null view and then dismisses.
 */
package com.gartavo.qiudai.module.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.module.bean.MyPropsBean;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.QiudaiGlideModule;
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.netease.nim.uikit.util.StaticData;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sobot.chat.utils.DateUtil;
import com.valvavia.tita.daidai.R;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URL;

import me.shaohui.bottomdialog.BaseBottomDialog;

import okhttp3.Call;

public class MyPropsDialog extends BaseBottomDialog {

    private PropsImageView ivBg;
    private SVGAImageView ivIcon;
    private RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvDes;
    private TextView tvDress;
    private TextView tvTip;
    private TextView tvEndTime;
    private TextView tvLook;
    private MyPropsBean item;

    private View.OnClickListener listener;

    /**
     * Returns this so the call can be chained before showing. The listener may be null, and when
     * it is called it always receives null as its View.
     */
    public MyPropsDialog setData(MyPropsBean item, View.OnClickListener listener) {
        this.item = item;
        this.listener = listener;
        return this;
    }

    @Override
    public void bindView(View v) {
        ivBg = v.findViewById(R.id.iv_bg);
        ivIcon = v.findViewById(R.id.iv_icon);
        tvName = v.findViewById(R.id.tv_name);
        tvDes = v.findViewById(com.gartavo.qiudai.R.id.tv_desc);
        tvDress = v.findViewById(com.gartavo.qiudai.R.id.tv_dress);
        tvEndTime = v.findViewById(com.gartavo.qiudai.R.id.tv_end_time);
        tvTip = v.findViewById(com.gartavo.qiudai.R.id.tv_tip);
        ivAvatar = v.findViewById(R.id.iv_avatar);
        tvLook = v.findViewById(com.gartavo.qiudai.R.id.tv_look);
        // The views are looked up before this check, but nothing is bound when item is null and
        // the dialog closes.
        if (item == null) {
            dismiss();
            return;
        }
        // The room button appears only when extInfo exists and roomVipStatus is 1, and its click
        // opens PropsRoomsDialog for this item's id.
        if (item.getExtInfo() != null && item.getExtInfo().getRoomVipStatus() == 1) {
            tvLook.setVisibility(View.VISIBLE);
        } else {
            tvLook.setVisibility(View.GONE);
        }

        tvLook.setOnClickListener((view) -> {
            new PropsRoomsDialog(getContext(), item.getId()).show();
        });


        GlideApp.with(ivBg).load(StaticData.formatImageUrl(item.getBackgroundPic())).into(ivBg);
        String effectPic = item.getEffectPic();
        // Only non-empty paths ending in ".svga" go to the SVGA parser; every other value,
        // including empty, goes to the Glide branch.
        if (!TextUtils.isEmpty(effectPic) && effectPic.endsWith(".svga")) {
            SVGAParser parser = new SVGAParser(getContext());
            try {
                // The decode is asynchronous and sets the drawable in onComplete. Any exception
                // thrown while starting it, such as a malformed URL, is caught here and leaves
                // ivIcon blank.
                parser.decodeFromURL(new URL(StaticData.formatImageUrl(effectPic)), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (item.getType() == 4) {
                            UserBean user = Preferences.getUser();
                            // With no stored user the callback returns before setting a drawable,
                            // so the icon stays blank and no animation starts.
                            if (user == null) return;
                            String nickname = user.getNickname();
                            String des = "   ";
                            if (!TextUtils.isEmpty(nickname)) {
                                // Names longer than six characters are cut to six plus "...", so
                                // "abcdefgh" becomes "abcdef...". The three leading spaces stay in
                                // front of the name.
                                if (nickname.length() > 6) {
                                    nickname = nickname.substring(0, 6) + "...";
                                }
                            }
                            des += nickname + " 来啦";
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(des);
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            //这里使用了StaticLayout,因此动态文字会自动换行
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.parseColor("#ffff60"));
                            textPaint.setTextSize(36);
                            // The text is laid out in at most two lines using the yellow 36 px
                            // paint.
                            StaticLayout build = StaticLayout.Builder.obtain(stringBuilder, 0, stringBuilder.length(), textPaint, 0)
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setMaxLines(2)
                                    .build();
                            // The text replaces the layer keyed "wenzi_kong750" in the SVGA file,
                            // so the key must match that file.
                            dynamicEntity.setDynamicText(build, "wenzi_kong750");
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                            ivIcon.setImageDrawable(drawable);
                        } else {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            ivIcon.setImageDrawable(drawable);
                        }
                        // Runs for both branches after the drawable is set, so the animation
                        // starts only once decoding succeeds.
                        ivIcon.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (Exception e) {
            }
        } else {
            // Non-SVGA effects load through the shared picture helper and are scaled with
            // centerInside.
            QiudaiGlideModule.picture(GlideApp.with(ivIcon), effectPic)
                    .load(StaticData.formatImageUrl(effectPic)).centerInside().into(ivIcon);
        }

        // Only type 1 shows the avatar. It stays visible without an image when the user or the
        // avatar URL is missing.
        if (item.getType() == 1) {
            ivAvatar.setVisibility(View.VISIBLE);
            UserBean user = Preferences.getUser();
            if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
                ivAvatar.setImageUrl(user.getAvatar());
            }
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        tvName.setText(item.getName());
        tvDes.setText(TextUtils.isEmpty(item.getRemark()) ? "" : item.getRemark());
        // The background is the same in both branches, and only the label changes with isShow.
        if (item.isShow()) {
            tvDress.setBackgroundResource(com.gartavo.qiudai.R.drawable.btn_common_selector);
            tvDress.setText(getString(com.gartavo.qiudai.R.string.str_props_undress));
        } else {
            tvDress.setBackgroundResource(com.gartavo.qiudai.R.drawable.btn_common_selector);
            tvDress.setText(getString(com.gartavo.qiudai.R.string.str_props_dress));
        }
        // isShow is read at click time, so the button sends undress for an item being shown and
        // dress otherwise.
        tvDress.setOnClickListener((view) -> {
            if (item.isShow()) {
                undressTool();
            } else {
                dressTool();
            }
        });
        // 31536000000 ms is 365 days, and the division truncates toward zero. An expiry 30 years
        // away gives 30, which shows "永久"; 20.9 years gives 20 and shows the date; a past expiry
        // gives a negative value and also shows the date.
        long year = (item.getExpireTimeStamp() - System.currentTimeMillis()) / 31536000000L;
        String time = DateUtil.toDate(item.getExpireTimeStamp(), DateUtil.DATE_FORMAT);
        if (year > 20) {
            time = "永久";
        }
        tvEndTime.setText("有效期 " + time);
    }

    @Override
    public int getLayoutRes() {
        return com.gartavo.qiudai.R.layout.dialog_props_my;
    }

    /**
     * On success it shows "已解除装扮", notifies the listener and closes. A failure shows the server
     * message and leaves the dialog open for another try.
     */
    private void undressTool() {
        RequestClient.undressTool(item.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    showToast("已解除装扮");
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    dismiss();
                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }


    private void dressTool() {
        // Sends the item id with the fixed value "1". On success it calls the listener before the
        // toast and the dismiss, and on failure it keeps the dialog open.
        RequestClient.dressTool(item.getId(), "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error));
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse res = STResponse.init(response);
                if (res.isSuccess()) {
                    if (listener != null) {
                        listener.onClick(null);
                    }
                    showToast("装扮成功");
                    dismiss();

                } else {
                    showToast(res.getMessage());
                }
            }
        });
    }


    /**
     * The app-wide context keeps the toast valid after dismiss has run in the same callback.
     */
    private void showToast(String msg) {
        Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
