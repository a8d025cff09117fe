package com.netease.nim.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** Stands in for an empty list: a spinner while loading, otherwise a message and, if given, a retry action. */
public class EmptyView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView title;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_empty, this);
        progress = findViewById(R.id.pbEmpty);
        title = findViewById(R.id.tvEmptyTitle);
    }

    /** Shows the loading state, or just the view when {@code loading} is false. */
    public void show(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        title.setText(loading ? getContext().getString(R.string.str_loading) : "");
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void show(String text, View.OnClickListener retry) {
        progress.setVisibility(GONE);
        title.setText(text);
        setOnClickListener(retry);
        setVisibility(VISIBLE);
    }

    public void setTitleText(String text) {
        progress.setVisibility(GONE);
        title.setText(text);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
