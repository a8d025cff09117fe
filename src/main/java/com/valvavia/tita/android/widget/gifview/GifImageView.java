package com.valvavia.tita.android.widget.gifview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** An ImageView for an animated (GIF) picture; the animation runs while the view is shown. */
public class GifImageView extends ImageView {

	public GifImageView(Context context) {
		super(context);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable instanceof Animatable) {
			((Animatable) drawable).start();
		}
	}

	/** Stops the animation and lets the picture go. */
	public void release() {
		if (getDrawable() instanceof Animatable) {
			((Animatable) getDrawable()).stop();
		}
		setImageDrawable(null);
	}
}
