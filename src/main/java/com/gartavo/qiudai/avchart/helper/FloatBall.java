/*
 * Inflates a label and adds it to the activity's content frame, pinned to the end edge. While a
 * finger drags it, the label moves by changing its translation. show toggles its visibility, and
 * destroy removes it from the same frame. A touch sequence that moved is consumed, so it does not
 * also count as a tap.
 */
package com.gartavo.qiudai.avchart.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** A small label floating over the activity's content: dragged by the finger, a tap runs the click. */
class FloatBall {
    final TextView view;
    private final Activity activity;

    @SuppressLint("ClickableViewAccessibility")
    FloatBall(Activity activity, int gravity, Runnable click) {
        this.activity = activity;
        view = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_room_float_ball, null);
        view.setOnClickListener(v -> click.run());
        // down[0] and down[1] hold the finger's offset from the current translation, so a new drag
        // continues from where the ball was left; for example, a press at rawX 500 with
        // translationX 100 stores 400, and a move to 550 sets translationX 150. down[2] marks that
        // the gesture moved.
        float[] down = new float[3];
        view.setOnTouchListener((v, e) -> {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down[0] = e.getRawX() - v.getTranslationX();
                down[1] = e.getRawY() - v.getTranslationY();
                down[2] = 0;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                v.setTranslationX(e.getRawX() - down[0]);
                v.setTranslationY(e.getRawY() - down[1]);
                down[2] = 1;
            }
            // Returning false until a move lets the view's own handling see the press and release,
            // so a tap still clicks; after a move the release is consumed and no click fires.
            return down[2] == 1;
        });
        // Only the horizontal side is fixed here (END); the vertical placement comes from the
        // caller's gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.END);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
    }

    void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void destroy() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(view);
    }
}
