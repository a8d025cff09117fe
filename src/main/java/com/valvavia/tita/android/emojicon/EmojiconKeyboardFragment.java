/*
 * An emoji keyboard made of a grid and a backspace key. onCreateView fills the grid with
 * emojicons() and makes this fragment the pick listener, so subclasses only implement
 * onEmojiconPicked. A backspace press is forwarded to the hosting activity through whichever of
 * the two backspace interfaces it implements.
 */
package com.valvavia.tita.android.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.emojicon.emoji.Symbols;
import com.valvavia.tita.daidai.R;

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
        View keyboard = inflater.inflate(R.layout.fragment_emojicon_keyboard, container, false);
        keyboard.findViewById(R.id.tv_emojicon_backspace).setOnClickListener(this::onBackspace);
        ((FrameLayout) keyboard.findViewById(R.id.fl_emojicon_grid)).addView(new EmojiconGrid(getActivity(), emojicons(), this));
        return keyboard;
    }

    /**
     * Defaults to Symbols.DATA; subclasses override this to show another set.
     */
    protected Emojicon[] emojicons() {
        return Symbols.DATA;
    }

    private void onBackspace(View v) {
        // The two checks are independent: an activity implementing both interfaces gets both
        // callbacks, this one first, and one implementing neither gets nothing.
        if (getActivity() instanceof com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener) {
            ((com.valvavia.tita.android.emojicon.listener.EmojiconBackspaceListener) getActivity())
                    .onEmojiconBackspaceClicked(v);
        }
        if (getActivity() instanceof EmojiconGrid.EmojiconBackspaceListener) {
            ((EmojiconGrid.EmojiconBackspaceListener) getActivity()).onBackspaceClicked();
        }
    }
}
