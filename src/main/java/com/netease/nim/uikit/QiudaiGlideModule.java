package com.netease.nim.uikit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module: Glide's annotation processor makes GlideApp from it. */
@GlideModule
public final class QiudaiGlideModule extends AppGlideModule {
}
