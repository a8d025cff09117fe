package com.valvavia.tita.android.emojicon;

import android.content.Context;
import android.text.Spannable;

/** Marks every emoji of a text with a span that draws it at the emoji size. */
public final class EmojiconHelper {

    private EmojiconHelper() {
    }

    static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000 || (codePoint >= 0x2190 && codePoint <= 0x2BFF)
                || codePoint == 0x20E3 || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    /**
     * @param mode unused; kept for the text views that pass their attribute
     * @param useSystemDefault leaves the text to the font as it is
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int mode,
                                 boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        for (EmojiconSpan old : text.getSpans(0, text.length(), EmojiconSpan.class)) {
            text.removeSpan(old);
        }
        int i = 0;
        while (i < text.length()) {
            int start = i;
            // an emoji run: a symbol and what joins it (keycap mark, variation selector, joiner)
            while (i < text.length() && isEmoji(Character.codePointAt(text, i))) {
                i += Character.charCount(Character.codePointAt(text, i));
            }
            // a digit or '#' before a keycap mark belongs to the emoji
            if (i > start && start > 0 && text.charAt(start) == '\u20e3') {
                start--;
            }
            if (i > start) {
                text.setSpan(new EmojiconSpan(emojiSize, alignment), start, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                i += Character.charCount(Character.codePointAt(text, i));
            }
        }
    }
}
