package com.gartavo.qiudai.widget.danmuku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;
import com.gartavo.qiudai.R;

import com.gartavo.qiudai.widget.danmuku.model.DanmakuEntity;

import java.util.ArrayList;
import java.util.List;

/** Turns danmaku entries into text items ("name: text" in the current color) shown on its views. */
public class DanMuHelper {
    private final Context context;
    private final List<DanMuView> views = new ArrayList<>();
    private int textColor = Color.WHITE;

    public DanMuHelper(Context context) {
        this.context = context;
    }

    public void add(DanMuView view) {
        views.add(view);
    }

    /** A color such as "#FF0000" for the next entries. */
    public void setDanmuTextColor(String color) {
        textColor = Color.parseColor(color);
    }

    /** Shows the entry on every view; one's own entry is underlined. */
    public void addDanMu(DanmakuEntity entity, boolean isSelf) {
        for (DanMuView view : views) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_danmu, null);
            item.setTextColor(textColor);
            item.setText(TextUtils.isEmpty(entity.getName()) ? entity.getText() : entity.getName() + ": " + entity.getText());
            if (isSelf) {
                item.getPaint().setUnderlineText(true);
            }
            view.show(item);
        }
    }
}
