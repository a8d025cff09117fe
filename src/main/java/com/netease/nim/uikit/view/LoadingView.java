package com.netease.nim.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartavo.qiudai.R;

/** Covers a page while its first data loads; when loading fails it shows the message and a retry action. */
public class LoadingView extends LinearLayout {
    public interface OnReTryForLoadingView {
        void reload();
    }

    private final ProgressBar progress;
    private final TextView message;
    private final TextView retry;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        inflate(context, R.layout.view_loading, this);
        progress = findViewById(R.id.pbLoading);
        message = findViewById(R.id.tvLoadingMessage);
        retry = findViewById(R.id.tvLoadingRetry);
    }

    public void start() {
        progress.setVisibility(VISIBLE);
        message.setText(R.string.str_loading);
        retry.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** Ends loading: hides the view, or with {@code failed} shows {@code msg} and a retry that calls {@code listener}. */
    public void finished(String msg, boolean failed, OnReTryForLoadingView listener) {
        if (!failed) {
            setVisibility(GONE);
            return;
        }
        progress.setVisibility(GONE);
        message.setText(msg);
        retry.setVisibility(listener == null ? GONE : VISIBLE);
        retry.setOnClickListener(v -> {
            start();
            listener.reload();
        });
        setVisibility(VISIBLE);
    }
}
