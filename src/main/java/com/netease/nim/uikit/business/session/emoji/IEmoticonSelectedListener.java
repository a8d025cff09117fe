package com.netease.nim.uikit.business.session.emoji;

/** Picks from the emoji and magic-expression panels. */
public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String magicBeanName, String magicBeanId);

    void onMagicSelected(String type);
}
