package com.valvavia.tita.android.emojicon.listener;

import android.view.View;

/** Hears the backspace key of the emoji keyboard. */
public interface EmojiconBackspaceListener {
    void onEmojiconBackspaceClicked(View v);
}
