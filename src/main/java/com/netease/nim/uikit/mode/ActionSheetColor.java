package com.netease.nim.uikit.mode;

/** An action-sheet button title drawn in its own colour. */
public class ActionSheetColor {
    public final int color;
    public final String title;

    public ActionSheetColor(int color, String title) {
        this.color = color;
        this.title = title;
    }
}
