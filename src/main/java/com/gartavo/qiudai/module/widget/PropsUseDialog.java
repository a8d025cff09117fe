/*
 * Bottom sheet that previews an owned prop and lets the user pick how many to use before applying
 * it. bindView wires the views and keeps the chosen count useNum between 1 and the owned count. It
 * also fills a total-duration label from the prop's specification and unit, and shows the user's
 * avatar for type 1 props. The background loads with Glide, and the effect loads as either a still
 * image or an SVGA animation. Tapping the dress button sends the prop id and useNum to the server.
 * On success the caller's listener runs, a toast confirms and the dialog closes.
 */
package com.gartavo.qiudai.module.widget;

import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.qiudai.R;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URL;
import java.util.Objects;

import okhttp3.Call;

public class PropsUseDialog extends Dialog {

    private View.OnClickListener listener;

    /**
     * Prop to preview. If it is null, bindView dismisses before reading any of its fields.
     */
    private MyPropsBean item;

    private UserBean mUserBean;

    private PropsImageView ivBg;
    private SVGAImageView ivIcon;
    private TextView tvName;
    private TextView tvDesc;
    private TextView tvDress;
    private RoundedImageView ivAvatar;
    private TextView tvNum;
    private ImageView tvAdd;
    private ImageView tvSub;
    private TextView tvNumTip;
    private TextView tvTimeTotal;

    /**
     * Count to apply. It starts at 1, and the buttons keep it within 1 to item.getNum().
     */
    private int useNum = 1;

    public PropsUseDialog(Context context,MyPropsBean item,View.OnClickListener listener) {
        super(context);

        this.item = item;
        this.listener = listener;

        // Window features must be requested before setContentView in onCreate, hence this call in
        // the constructor.
        setDialogTheme();

    }

    private void setDialogTheme(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_props_use);

        // Anchors the dialog to the bottom of the screen at full width. The window size is set
        // only after setContentView.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bindView();
    }

    private void bindView() {
        ivBg = findViewById(com.valvavia.tita.daidai.R.id.iv_bg);
        ivIcon = findViewById(com.valvavia.tita.daidai.R.id.iv_icon);
        tvName = findViewById(com.valvavia.tita.daidai.R.id.tv_name);
        tvDesc = findViewById(R.id.tv_desc);
        tvDress = findViewById(R.id.tv_dress);
        ivAvatar = findViewById(com.valvavia.tita.daidai.R.id.iv_avatar);
        ivIcon = findViewById(com.valvavia.tita.daidai.R.id.iv_icon);
        tvNum = findViewById(com.valvavia.tita.daidai.R.id.tv_num);
        tvAdd = findViewById(R.id.iv_add);
        tvSub = findViewById(R.id.iv_sub);
        tvNumTip = findViewById(R.id.tv_num_tip);
        tvTimeTotal = findViewById(R.id.tv_time_total);

        if(item == null){
            dismiss();
            return;
        }

        // Shows the initial 1/N count before any button is pressed.
        setNum();

        tvAdd.setOnClickListener(v -> {
            // Stops at the owned count: with 3 owned, taps once useNum is 3 do nothing.
            if(useNum < item.getNum()){
                useNum++;
                setNum();
            }
        });

        tvSub.setOnClickListener(v -> {
            if(useNum > 1){
                useNum--;
                setNum();
            }
        });


        // The total uses the owned count item.getNum(), not useNum. Unit 0 is days, 1 is hours and
        // 2 is pieces. A non-positive specification or any other unit hides the label.
        if(item.getSpecification() <= 0){
            tvTimeTotal.setVisibility(View.GONE);
        }else if(item.getUnit() == 0){ //天
            // This is integer division. 7300 days gives 20, so a summed day total is shown. 7665
            // gives 21, so the label reads as permanent.
            if(item.getSpecification() / 365 > 20){
                tvTimeTotal.setText("永久");
            }else{
                tvTimeTotal.setText("共"+ item.getSpecification() * item.getNum()+"天");
            }
        }else if(item.getUnit() == 1){ // 小时
            // Same 20-year cutoff in hours: values below 21 × 8760 = 183960 hours show a summed
            // total.
            if(item.getSpecification() / 24 / 365 > 20){
                tvTimeTotal.setText("永久");
            }else{
                tvTimeTotal.setText("共"+ item.getSpecification() * item.getNum()+"小时");
            }
        }else if(item.getUnit() == 2){ //个
            tvTimeTotal.setText("共"+ item.getSpecification() * item.getNum()+"个");
        }else{
            tvTimeTotal.setVisibility(View.GONE);
        }

        GlideApp.with(ivBg).load(StaticData.formatImageUrl(item.getBackgroundPic())).into(ivBg);

        String effectPic = item.getEffectPic();
        // Any value not ending in .svga, including an empty one, goes through Glide as a still
        // image.
        if(TextUtils.isEmpty(effectPic) || !effectPic.endsWith(".svga")){
            QiudaiGlideModule.picture(GlideApp.with(ivIcon), effectPic)
                    .load(StaticData.formatImageUrl(effectPic))
                    .centerInside()
                    .into(ivIcon);
        }else{
            SVGAParser parser = new SVGAParser(getContext());

            try{
                // Decoding is asynchronous. onComplete builds the drawable and starts the
                // animation, while onError leaves the icon as it was.
                parser.decodeFromURL(new URL(StaticData.formatImageUrl(effectPic)), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Type 4 props get the current user's nickname drawn into the animation's
                        // text slot. With no stored user, the method returns before any drawable
                        // is set or started.
                        if(item.getType() == 4){
                            UserBean userBean = Preferences.getUser();
                            if(userBean == null){
                                return;
                            }
                            String name = userBean.getNickname();
                            // Names over 6 characters are cut, so abcdefgh becomes abcdef...
                            // followed by the arrival text, with three leading spaces in front.
                            String msg = "   "+(TextUtils.isEmpty(name) || name.length() <= 6 ? name : name.substring(0,6)+"...") +" 来啦";
                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(msg);

                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(Color.parseColor("#ffff60"));
                            textPaint.setTextSize(36.0F);

                            // Lays the text out in at most two lines with the yellow paint above,
                            // then binds it to the animation's wenzi_kong750 key.
                            StaticLayout staticLayout =
                                    StaticLayout.Builder.obtain(spannableBuilder,0, spannableBuilder.length(),textPaint,0)
                                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                                    .setMaxLines(2)
                                    .build();


                            dynamicEntity.setDynamicText(staticLayout, "wenzi_kong750");
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);

                            ivIcon.setImageDrawable(drawable);
                        }else{
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            ivIcon.setImageDrawable(drawable);
                        }

                        // Both branches reach this start call once their drawable is set.
                        ivIcon.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }catch (Exception e){}
        }



        // Only type 1 shows the avatar, and it is loaded only when a stored user has a non-empty
        // avatar URL.
        if(item.getType() == 1){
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


        tvName.setText(item.getName());
        tvDesc.setText(item.getRemark());

        // Sends useNum, as a string, along with the prop id.
        tvDress.setOnClickListener(v -> dressTool());

    }

    /**
     * Keeps the count/owned tip and the number label in sync. It is called after every change to
     * useNum.
     */
    private void setNum(){
        tvNumTip.setText("数量 "+useNum+"/"+item.getNum());
        tvNum.setText(""+useNum);
    }

    private void dressTool(){
        RequestClient.dressTool(item.getId(), ""+useNum, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error));
            }
            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                // On success the listener is called with a null view, so it must not rely on its
                // argument. The dialog then closes.
                if(result.isSuccess()){
                    if(listener != null){
                        listener.onClick(null);
                    }
                    showToast("装扮成功");
                    dismiss();
                }else{
                    showToast(result.getMessage());
                }
            }
        });
    }

    private void showToast(String msg){
        Toast.makeText(DemoCache.getContext(),msg,Toast.LENGTH_SHORT).show();
    }

}
