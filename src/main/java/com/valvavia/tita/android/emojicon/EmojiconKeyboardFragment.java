package com.valvavia.tita.android.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.emojicon.emoji.Symbols;

/**
 * The emoji keyboard: a grid of emoji and a backspace key. Picks go to {@link #onEmojiconPicked};
 * the backspace goes to the activity when it listens for it.
 */
public abstract class EmojiconKeyboardFragment extends Fragment implements EmojiconGrid.OnEmojiconPickedListener {

    /** Hears the backspace key of this keyboard. */
    public interface EmojiconBackspaceListener
            extends com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout keyboard = new LinearLayout(getActivity());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        TextView backspace = new TextView(getActivity());
        backspace.setText("\u232B");
        backspace.setTextSize(24);
        backspace.setGravity(Gravity.END);
        backspace.setOnClickListener(this::onBackspace);
        keyboard.addView(backspace);
        EmojiconGrid grid = new EmojiconGrid(getActivity(), emojicons(), this);
        keyboard.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        return keyboard;
    }

    protected Emojicon[] emojicons() {
        return Symbols.DATA;
    }

    private void onBackspace(View v) {
        if (getActivity() instanceof com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener) {
            ((com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener) getActivity())
                    .onEmojiconBackspaceClicked(v);
        }
        if (getActivity() instanceof EmojiconGrid.EmojiconBackspaceListener) {
            ((EmojiconGrid.EmojiconBackspaceListener) getActivity()).onBackspaceClicked();
        }
    }
}
