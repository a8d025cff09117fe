/*
 * A WebView subclass that adds no behaviour of its own.
 */
package com.valvavia.tita.android.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Description WebView 扩展
 */
public class STWebView extends WebView {
	public STWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public STWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public STWebView(Context context) {
		super(context);
	}

	/**
	 * Overriding only to call super makes the protected View callback public, so outside code may
	 * call it.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
