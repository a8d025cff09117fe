package com.gartavo.qiudai.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gartavo.qiudai.main.activity.H5CommonActivity;
import com.netease.nim.uikit.util.ChatRoomEnterUtils;

/**
 * Follows the link of an ad or banner: web pages open in H5CommonActivity, "daidai://" links
 * with a roomId open that voice room, other app links go to whoever handles them.
 */
public class AdJumpUtil {
    public static void adJump(Context context, String name, String url) {
        adJump(context, name, url, false, 0, false, false);
    }

    public static void adJump(Context context, String name, String url, boolean showTitle, int from, boolean share) {
        adJump(context, name, url, showTitle, from, share, false);
    }

    /** {@code showTitle}, {@code from}, {@code share} and {@code transparent} are handed to the web page as extras. */
    public static void adJump(Context context, String name, String url, boolean showTitle, int from, boolean share, boolean transparent) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (url.startsWith("http")) {
            intent = new Intent(context, H5CommonActivity.class)
                    .putExtra("url", url).putExtra("title", name).putExtra("showTitle", showTitle)
                    .putExtra("from", from).putExtra("share", share).putExtra("transparent", transparent);
        } else {
            Uri uri = Uri.parse(url);
            String roomId = uri.isHierarchical() ? uri.getQueryParameter("roomId") : null;
            if (!TextUtils.isEmpty(roomId)) {
                ChatRoomEnterUtils.getInstance().enterRoomByGame(context, roomId);
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return;
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
