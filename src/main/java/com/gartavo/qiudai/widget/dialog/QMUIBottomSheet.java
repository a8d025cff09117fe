/*
 * Builds a dialog at the bottom of the screen with one text row per added item, in the order they
 * were added. build inflates the sheet layout and creates each row with its item's text, color,
 * size and typeface. A click on a row calls the listener with the row's position and text. The
 * rows call the listener without a null check, so it must be set before any row is clicked.
 */
package com.gartavo.qiudai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;

import java.util.ArrayList;
import java.util.List;

/** A sheet of choices at the bottom of the screen; a click reports the item's position and text (its tag). */
public class QMUIBottomSheet extends Dialog {
    public QMUIBottomSheet(Context context) {
        super(context);
    }

    public static class BottomListSheetBuilder {
        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        /** An item: its text (also its tag), color, size in sp and typeface (null = normal). */
        public static class BottomSheetListItemData {
            final String text;
            final int color;
            final int size;
            final Typeface typeface;

            public BottomSheetListItemData(String text, int color, int size, Typeface typeface) {
                this.text = text;
                this.color = color;
                this.size = size;
                this.typeface = typeface;
            }
        }

        private final Context context;
        private final List<BottomSheetListItemData> items = new ArrayList<>();
        private OnSheetItemClickListener listener;

        public BottomListSheetBuilder(Context context) {
            this.context = context;
        }

        /** A plain item: the text in dark grey, 17 sp. */
        public BottomListSheetBuilder addItem(String text) {
            // 0xFF333333 is an opaque dark grey, and a null typeface leaves the default font.
            return addItem(new BottomSheetListItemData(text, 0xFF333333, 17, null));
        }

        public BottomListSheetBuilder addItem(BottomSheetListItemData item) {
            items.add(item);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current items. The lambdas read the listener field
         * at click time, so a listener set after build still receives the clicks.
         */
        public QMUIBottomSheet build() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            sheet.setContentView(R.layout.dialog_bottom_sheet_list);
            LinearLayout list = sheet.findViewById(R.id.llSheetItems);
            for (int i = 0; i < items.size(); i++) {
                BottomSheetListItemData item = items.get(i);
                TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bottom_sheet, list, false);
                row.setText(item.text);
                row.setTextColor(item.color);
                // setTextSize with a single argument takes sp, so 17 means 17 sp.
                row.setTextSize(item.size);
                row.setTypeface(item.typeface);
                // Copies i into a variable the lambda can capture, since the loop counter changes
                // and cannot be captured.
                int position = i;
                // A click does not dismiss the sheet; the dialog is handed to the listener so that
                // it can dismiss it.
                row.setOnClickListener(v -> listener.onClick(sheet, v, position, item.text));
                list.addView(row);
            }
            Window window = sheet.getWindow();
            // getWindow can return null. When it does not, BOTTOM gravity places the sheet at the
            // bottom of the screen.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            return sheet;
        }
    }
}
