package com.valvavia.tita.android.widget.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.valvavia.tita.android.widget.MImageView;

/** An MImageView drawn as a circle, or with rounded corners once setOval(false) is called. */
public class RoundedImageView extends MImageView {
	private boolean oval = true;
	private float cornerRadius;
	private final Path clip = new Path();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
		invalidateOutline();
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
		invalidateOutline();
	}

	/** Also clips the background to the round shape (the picture itself is always clipped). */
	public void setRoundBackground(boolean round) {
		setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				if (oval) {
					outline.setOval(0, 0, view.getWidth(), view.getHeight());
				} else {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
				}
			}
		});
		setClipToOutline(round);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		RectF bounds = new RectF(0, 0, getWidth(), getHeight());
		if (oval) {
			clip.addOval(bounds, Path.Direction.CW);
		} else {
			clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}

	/** Loads a server picture of the given group at the given size. */
	public void loadImage(String relativeUrl, String group, int width, int height) {
		loadImageWithSize(relativeUrl, group, width, height);
	}

	/** With useResource the drawable alone is shown (the url names a built-in picture). */
	public void setImageUrl(String url, int resource, boolean useResource) {
		if (useResource) {
			setImageResource(resource);
		} else {
			setImageUrl(url, resource);
		}
	}
}
