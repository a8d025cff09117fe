package com.netease.nim.uikit;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module: Glide's annotation processor makes GlideApp from it. */
@GlideModule
public final class QiudaiGlideModule extends AppGlideModule {

    /** A request for the picture at that path: a .gif path decodes as an animated gif, any other as a plain picture. */
    public static GlideRequest<? extends Drawable> picture(GlideRequests requests, String path) {
        return !TextUtils.isEmpty(path) && path.endsWith(".gif") ? requests.asGif() : requests.asDrawable();
    }
}
