/*
 * Base activity for the room screens, giving a generic findView typed to the caller's view class,
 * a Handler bound to the main looper, and short toasts.
 */
package com.gartavo.qiudai.avchart.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the live-room screens: typed view lookup, a main-thread handler and toasts. */
public abstract class TActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    protected Handler getHandler() {
        return handler;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
