package com.gartavo.qiudai.avchart.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The room's bottom panels: a scrolling column built in code by {@link #build}. */
public abstract class LiveBaseDialogFragment extends DialogFragment {
    protected LinearLayout content;

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 30, 30, 30);
        content.setBackgroundColor(Color.WHITE);
        scroll.addView(content);
        build();
        return scroll;
    }

    /** Fills {@link #content}; called again by {@link #refresh} when the data changes. */
    protected abstract void build();

    protected void refresh() {
        if (content != null) {
            content.removeAllViews();
            build();
        }
    }

    protected TextView addText(CharSequence text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(0, 12, 0, 12);
        content.addView(view);
        return view;
    }

    protected Button addButton(CharSequence text, View.OnClickListener click) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(click);
        content.addView(button);
        return button;
    }
}
