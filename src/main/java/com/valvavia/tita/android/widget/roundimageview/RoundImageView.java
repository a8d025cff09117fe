package com.valvavia.tita.android.widget.roundimageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A round red count badge pinned to the top right corner of a target view. */
public class RoundImageView extends TextView {

	public RoundImageView(Context context, View target) {
		super(context);
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		setTextSize(10);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(100);
		setBackground(background);
		setVisibility(GONE);
		// the target is put in a frame in its place, with the badge above it
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(target);
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		parent.addView(frame, index, params);
	}

	public void showBadge() {
		setVisibility(VISIBLE);
	}

	public void hideBadge() {
		setVisibility(GONE);
	}
}
