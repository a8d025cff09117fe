package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture button that writes its contentDescription across its middle, so it shows its word and hides with it;
 * given a bottom padding, it writes the word there, under the picture, in dark grey.
 */
public class WordImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getPaddingBottom() > 0 ? 0xFF333333 : Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (word != null) {
			float middle = getPaddingBottom() > 0 ? getHeight() - getPaddingBottom() / 2f : getHeight() / 2f;
			float baseline = middle - (paint.ascent() + paint.descent()) / 2f;
			canvas.drawText(word.toString(), getWidth() / 2f, baseline, paint);
		}
	}
}
