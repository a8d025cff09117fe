/*
 * Shows the given emoji as a seven-column grid of text keys. Tapping a key hands the emoji at that
 * position to the listener passed in.
 */
package com.valvavia.tita.android.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.daidai.R;

/** A grid of emoji keys; a tap hands the picked emoji to the listener. */
public class EmojiconGrid extends GridView {

    /** Hears the backspace key; {@link #onBackspaceClicked()} follows each press. */
    public interface EmojiconBackspaceListener
            extends com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener {
        /**
         * Called once for each press of the backspace key.
         */
        void onBackspaceClicked();
    }

    public interface OnEmojiconPickedListener {
        void onEmojiconPicked(Emojicon emojicon);
    }

    public EmojiconGrid(Context context, Emojicon[] emojicons, OnEmojiconPickedListener listener) {
        super(context);
        setNumColumns(7);
        // Resource 0 is never inflated because getView builds its own keys.
        setAdapter(new ArrayAdapter<Emojicon>(context, 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled TextView is reused. Otherwise row_expression is inflated, and its
                // root must be a TextView for the cast to hold.
                TextView key = convertView instanceof TextView ? (TextView) convertView
                        : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false);
                key.setText(getItem(position).getEmoji());
                return key;
            }
        });
        // position indexes the same array the adapter shows, so the tapped key and the emoji
        // reported always match.
        setOnItemClickListener((parent, view, position, id) -> listener.onEmojiconPicked(emojicons[position]));
    }
}
