/*
 * Holds the string that shows one emoji. It is built from a code point, a single char, or a ready
 * string.
 */
package com.valvavia.tita.android.emojicon.emoji;

/** One emoji: the text that shows it. */
public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // toChars gives a surrogate pair for code points above U+FFFF, so 0x1F604 becomes a
        // two-char string.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public String getEmoji() {
        return emoji;
    }
}
