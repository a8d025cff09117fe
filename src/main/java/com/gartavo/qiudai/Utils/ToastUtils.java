/*
 * Shows a short toast on the context held by DemoCache, and skips null or empty text.
 */
package com.gartavo.qiudai.Utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.DemoCache;

/** Short toasts on the application context. */
public class ToastUtils {
    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(DemoCache.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
