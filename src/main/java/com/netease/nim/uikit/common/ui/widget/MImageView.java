/*
 * An image view that can load its picture from a URL with Glide. The URL is first passed through
 * StaticData.formatImageUrl, then loaded into this view with an optional placeholder resource.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.util.StaticData;

/** An ImageView that also loads a picture from a URL. */
public class MImageView extends AppCompatImageView {
    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes 0 as the placeholder resource id, so no real placeholder drawable is named.
     */
    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    /**
     * Each call starts a new Glide request tied to this view's context and targets this view, so a
     * later call for the same view replaces the earlier load.
     */
    public void setImageUrl(String url, int placeholder) {
        Glide.with(getContext()).load(StaticData.formatImageUrl(url)).placeholder(placeholder).into(this);
    }
}
