/*
 * Gives each bottom panel a shared shell. onCreateView inflates the panel layout, keeps its inner
 * column in content, then calls the subclass's build, which fills that column through addText and
 * addButton. refresh clears the column and runs build again, so build must draw every row from the
 * subclass's current fields rather than add to what is already there. The add helpers inflate into
 * content, so they work only from build or after the view exists.
 */
package com.gartavo.qiudai.avchart.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartavo.qiudai.R;

/** The room's bottom panels: a scrolling column of rows that {@link #build} adds. */
public abstract class LiveBaseDialogFragment extends DialogFragment {
    /**
     * The column rows go into; it stays null until onCreateView runs, which is why refresh checks
     * it.
     */
    protected LinearLayout content;

    /**
     * Uses the class's simple name as the fragment tag, so each panel class is shown under its own
     * tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_live_base, container, false);
        content = root.findViewById(R.id.live_dialog_content);
        // build runs only after content is found, because the add helpers inflate into it.
        build();
        return root;
    }

    /** Fills {@link #content}; called again by {@link #refresh} when the data changes while the panel is shown. */
    protected abstract void build();

    protected void refresh() {
        // Skips the rebuild before the view exists or once the fragment is no longer added;
        // removing the old rows first keeps a second build from doubling them.
        if (content != null && isAdded()) {
            content.removeAllViews();
            build();
        }
    }

    protected TextView addText(CharSequence text) {
        // Inflating with content as parent but attachToRoot false gives the row the column's
        // layout params, and addView then attaches it.
        TextView view = (TextView) LayoutInflater.from(content.getContext()).inflate(R.layout.item_live_dialog_text, content, false);
        view.setText(text);
        content.addView(view);
        return view;
    }

    protected Button addButton(CharSequence text, View.OnClickListener click) {
        Button button = (Button) LayoutInflater.from(content.getContext()).inflate(R.layout.item_live_dialog_button, content, false);
        button.setText(text);
        button.setOnClickListener(click);
        content.addView(button);
        return button;
    }
}
