package com.valvavia.tita.android.emojicon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji into plain tokens the server stores safely ("[e]1f604[/e]") and back into emoji for
 * display.
 */
public final class EmojiParser {
    private static final Pattern TOKEN = Pattern.compile("\\[e\\]([0-9a-f]{1,6})\\[/e\\]");

    private EmojiParser() {
    }

    /** Emoji to tokens. */
    public static String encode(String text) {
        StringBuilder out = new StringBuilder();
        text.codePoints().forEach(cp -> {
            if (EmojiconHelper.isEmoji(cp)) {
                out.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
            } else {
                out.appendCodePoint(cp);
            }
        });
        return out.toString();
    }

    /** Emoji to tokens, for text about to be sent (as {@link #encode}). */
    public static String parse(String text) {
        return encode(text);
    }

    /** Tokens back to emoji. */
    public static String decode(String text) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            int cp = Integer.parseInt(m.group(1), 16);
            String rep = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }
}
