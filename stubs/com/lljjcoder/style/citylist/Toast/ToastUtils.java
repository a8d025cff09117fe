// Stand-in for lljjcoder CityPicker (not served): its toast helper.
package com.lljjcoder.style.citylist.Toast;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showMomentToast(Activity activity, Context context, String msg) {
        activity.runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
