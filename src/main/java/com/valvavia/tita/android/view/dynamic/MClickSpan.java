/*
 * Base for clickable spans whose subclasses give onClick; the text keeps its own color and has no
 * underline.
 */
package com.valvavia.tita.android.view.dynamic;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击文字：保留文字原有颜色，不加下划线
 */
public abstract class MClickSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
