/*
 * Builds a five-column grid of tappable text keys and sends each tap to the listener given to
 * show. Callers set custom, withSticker and magics first. show stores the listener, clears the
 * grid and calls fill, which adds the fixed emoji keys and, when withSticker is on, one key per
 * magic. Subclasses override fill to lay out other items through addItem.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.MagicBean;

import java.util.ArrayList;
import java.util.List;

/** The emoji panel: a grid of emoji keys and, with stickers on, the room's magic expressions. */
public class EmoticonPickerView extends LinearLayout {
    /**
     * The fixed emoji keys in grid order; the last, "/DEL", goes to onEmojiSelected like the
     * others.
     */
    static final String[] EMOJI = {"[微笑]", "[大笑]", "[害羞]", "[哭]", "[生气]", "[爱心]", "[赞]", "[鼓掌]", "/DEL"};

    protected final GridLayout grid;
    protected List<MagicBean> magics = new ArrayList<>();
    protected boolean withSticker;
    protected boolean custom;
    protected IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(5);
        addView(grid);
    }

    public void setBackgroudTranslucence() {
        setBackgroundColor(Color.parseColor("#99000000"));
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public void setMagics(List<MagicBean> magics) {
        // A null list becomes an empty one, so fill can loop over it without a check.
        this.magics = magics == null ? new ArrayList<>() : magics;
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Clearing first keeps repeated show calls from stacking duplicate keys.
        grid.removeAllViews();
        fill();
        setVisibility(View.VISIBLE);
    }

    protected void fill() {
        for (String key : EMOJI) {
            // Each key reports its own text, while a sticker below reports both its name and its
            // id.
            addItem(key, v -> listener.onEmojiSelected(key));
        }
        if (withSticker) {
            for (MagicBean bean : magics) {
                addItem(bean.getName(), v -> listener.onStickerSelected(bean.getName(), bean.getId()));
            }
        }
    }

    protected void addItem(String text, View.OnClickListener click) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(12, 12, 12, 12);
        item.setOnClickListener(click);
        grid.addView(item);
    }
}
