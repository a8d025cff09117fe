/*
 * Builder fills one ActionSheet's fields, then show adds it to the given FragmentManager under the
 * tag "ActionSheet". onCreateView inflates one button per title plus the cancel button. Tapping a
 * title clears cancelled, dismisses the sheet and reports the title's index. Every dismissal ends
 * in onDismiss, which tells the listener whether it was a cancel.
 */
package com.netease.nim.uikit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.mode.ActionSheetColor;

import android.content.DialogInterface;

/** A sheet of buttons and a cancel button; the listener hears the tapped button and the dismissal. */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String cancelTitle;
    /**
     * Starts as an empty array, so a sheet built without titles shows only the cancel button.
     */
    private String[] titles = new String[0];
    private ActionSheetColor otherColor;
    private ActionSheetListener listener;
    /**
     * Starts true, so any dismissal other than a title tap (the cancel button, back key or outside
     * touch) reports isCancel as true.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public String[] getOtherButtonTitles() {
        return titles;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_action_sheet, container, false);
        LinearLayout buttons = root.findViewById(R.id.llSheetButtons);
        for (int i = 0; i < titles.length; i++) {
            // A per-iteration copy of i lets the lambda capture the title's 0-based position in
            // titles.
            int index = i;
            Button button = (Button) inflater.inflate(R.layout.item_action_sheet, buttons, false);
            button.setText(titles[i]);
            // the colour given for one title (e.g. a delete entry) marks that button
            if (otherColor != null && titles[i].equals(otherColor.title)) {
                button.setTextColor(otherColor.color);
            }
            button.setOnClickListener(v -> {
                // Cleared before dismiss, so the dismissal that follows reports false.
                cancelled = false;
                dismiss();
                if (listener != null) {
                    listener.onOtherButtonClick(this, index);
                }
            });
            buttons.addView(button);
        }
        Button cancel = root.findViewById(R.id.btnSheetCancel);
        cancel.setText(cancelTitle);
        // Only dismisses, leaving cancelled true.
        cancel.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Calls super first so the DialogFragment finishes its own dismissal before the listener
        // hears of it.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    /**
     * Owns a single sheet. Each setter writes straight into its fields and returns the builder for
     * chaining.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(Context context, FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            // The cancel title defaults to the platform's cancel string until setCancelButtonTitle
            // replaces it.
            sheet.cancelTitle = context.getString(android.R.string.cancel);
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            sheet.titles = titles;
            return this;
        }

        public Builder setOtherButtonTextColor(ActionSheetColor color) {
            sheet.otherColor = color;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            // DialogFragment.setCancelable governs cancelling by the back key and by an outside
            // touch together.
            sheet.setCancelable(cancelable);
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // Commits a fragment transaction. The buttons are built later in onCreateView from the
            // fields set so far.
            sheet.show(fragmentManager, "ActionSheet");
            return sheet;
        }
    }
}
