/*
 * Shows a user number as a compound view in one of four modes. It can show plain "ID:" text, a
 * labelled number in a super style, a labelled number in an ordinary style, or an image loaded
 * from a path. The layout is inflated into this view, and optional XML attributes set the plain
 * text color and the label and number text sizes. Every mode setter works on the same child views
 * and switches their visibility, so whichever setter ran last decides what is shown.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.QiudaiGlideModule;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.util.StaticData;

public class UserNoView extends LinearLayout {
    private LinearLayout llRoot;
    private TextView tvNormal;
    private TextView tvBeautLeft;
    private TextView tvBeautNo;
    private ImageView ivNo;
    public UserNoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_beaut_no, this);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        tvNormal = (TextView) findViewById(R.id.tvNormal);
        tvBeautLeft = (TextView) findViewById(R.id.tvBeautLeft);
        tvBeautNo = (TextView) findViewById(R.id.tvBeautNo);
        ivNo = (ImageView) findViewById(R.id.iv_no);

        // The content color is applied only when the attribute is set. The text appearance is
        // applied after the color and the 11sp size, so anything that style defines replaces them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserNoView);
        if (a.hasValue(R.styleable.UserNoView_unv_content_color)){
            int contentColor = a.getColor(R.styleable.UserNoView_unv_content_color, Color.parseColor("#FFFFFF"));
            tvNormal.setTextColor(contentColor);
            tvNormal.setTextSize(11f);
            tvNormal.setTextAppearance(getContext(),R.style.TabLayoutTextStyle2);
        }
        // Sizes are read in pixels and converted back to sp, because setTextSize(float) takes sp.
        // With scaledDensity 2.0, the default 12sp becomes 24px and then 12sp again. px2sp rounds
        // to a whole sp, so 25px gives 13.
        float leftSize = a.getDimensionPixelSize(R.styleable.UserNoView_unv_left_size, sp2px(12));
        float rightSize = a.getDimensionPixelSize(R.styleable.UserNoView_unv_right_size, sp2px(14));
        a.recycle();
        tvBeautLeft.setTextSize(px2sp(leftSize));
        tvBeautNo.setTextSize(px2sp(rightSize));
    }
    private int px2sp(float pxValue) {
        final float fontscale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontscale + 0.5f);
    }
    private int sp2px(float spValue) {
        final float fontscale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontscale + 0.5f);
    }

    public void setUserNo(String number, String superNumber,String ordinaryNumber) {
        setUserNo(number,superNumber,ordinaryNumber,false);
    }
    public void setUserNo(String number, String superNumber,String ordinaryNumber,boolean isShowBg) {
        // Falls back to the plain ID whenever number or superNumber is empty. Otherwise "1"
        // selects the super style and any other value selects the ordinary style, and both of
        // those show superNumber rather than ordinaryNumber.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(superNumber)){
            setNormal(ordinaryNumber,isShowBg);
        }else {
            if ("1".equals(number)){
               setSuper(superNumber);
            }
            else {
               setOrdinary(superNumber);
            }

        }
    }
    public void setNormal(String number,boolean isShowBg){
        // Resource 0 removes the background.
        llRoot.setBackgroundResource(isShowBg?R.drawable.bg_normal_no:0);
        tvNormal.setVisibility(VISIBLE);
        tvBeautLeft.setVisibility(GONE);
        tvBeautNo.setVisibility(GONE);
        // A null number is concatenated as "ID:null".
        tvNormal.setText("ID:"+number);
        ivNo.setVisibility(GONE);
    }
    //超级美人号
    public void setSuper(String number){
        llRoot.setBackgroundResource(R.drawable.bg_super_no);
        tvNormal.setVisibility(GONE);
        tvBeautLeft.setVisibility(VISIBLE);
        tvBeautNo.setVisibility(VISIBLE);
        // The hidden plain text is cleared, so switching back to it never shows a stale ID.
        tvNormal.setText("");
        tvBeautLeft.setText(getContext().getString(R.string.msg_res_no_super));
        tvBeautLeft.setBackgroundResource(R.mipmap.bg_super_no_left);
        tvBeautLeft.setTextColor(ContextCompat.getColor(getContext(),R.color.color_super_no_left));
        tvBeautNo.setText(number);
        tvBeautNo.setTextColor(ContextCompat.getColor(getContext(),R.color.color_super_no_text));
    }
    //特殊美人号
    public void setOrdinary(String number){
        llRoot.setBackgroundResource(R.drawable.bg_ordinary_no);
        tvNormal.setVisibility(GONE);
        tvBeautLeft.setVisibility(VISIBLE);
        tvBeautNo.setVisibility(VISIBLE);
        tvNormal.setText("");
        tvBeautLeft.setText(getContext().getString(R.string.msg_res_no_ordinary));
        tvBeautLeft.setBackgroundResource(R.mipmap.bg_ordinary_no_left);
        tvBeautLeft.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ordinary_no_left));
        tvBeautNo.setText(number);
        tvBeautNo.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ordinary_no_text));
    }

    public void setNoPath(String number, String path) {
        // An empty path falls back to the plain ID with no background.
        if (TextUtils.isEmpty(path)){
            setNormal(number,false);
        }
        else {
            tvNormal.setVisibility(GONE);
            tvBeautLeft.setVisibility(GONE);
            tvBeautNo.setVisibility(GONE);
            tvNormal.setText("");

            ivNo.setVisibility(VISIBLE);
            // The image mode drops the root background and hides every text view.
            llRoot.setBackgroundResource(0);
            path = StaticData.formatImageUrl(path);
            // Returns without starting a load if formatting gives an empty URL, while ivNo has
            // already been made visible.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The image is scaled to fit inside ivNo without cropping.
            QiudaiGlideModule.picture(GlideApp.with(ivNo), path).load(path).centerInside().into(ivNo);
        }
    }
}
