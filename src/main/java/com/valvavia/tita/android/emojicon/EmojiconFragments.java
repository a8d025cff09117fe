package com.valvavia.tita.android.emojicon;

import android.text.Editable;
import android.widget.EditText;

import com.valvavia.tita.android.emojicon.emoji.Emojicon;

/** The emoji keyboard of the publish and comment screens: a pick goes to the activity. */
public class EmojiconFragments extends EmojiconKeyboardFragment {
    public interface EmojiconClickListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /** @param useSystemDefault the keys always show the system's emoji font */
    public static EmojiconFragments newInstance(boolean useSystemDefault) {
        return new EmojiconFragments();
    }

    /** Puts the emoji in place of the selection of the edit text. */
    public static void input(EditText editText, Emojicon emojicon) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable text = editText.getText();
        if (start < 0) {
            text.append(emojicon.getEmoji());
        } else {
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
        }
    }

    @Override
    public void onEmojiconPicked(Emojicon emojicon) {
        if (getActivity() instanceof EmojiconClickListener) {
            ((EmojiconClickListener) getActivity()).onEmojiconClicked(emojicon);
        }
    }
}
