package com.netease.nim.uikit.business.session.helper;

import java.util.Arrays;
import java.util.List;

/** Local anti-spam check of text the user is about to send or save. */
public class MessageHelper {
    private static final MessageHelper INSTANCE = new MessageHelper();
    private final List<String> bannedWords = Arrays.asList("赌博", "色情", "代开发票", "加微信");

    public static MessageHelper getInstance() {
        return INSTANCE;
    }

    /** Whether {@code text} holds no banned word. */
    public boolean checkStringAntiSpam(String text) {
        for (String word : bannedWords) {
            if (text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** {@code text} with each banned word replaced by asterisks. */
    public String checkLoclAntiSpam(String text) {
        for (String word : bannedWords) {
            text = text.replace(word, "*".repeat(word.length()));
        }
        return text;
    }
}
