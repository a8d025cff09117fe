package com.gartavo.qiudai.avchart.helper;

import com.netease.nim.uikit.config.preference.Preferences;

/** The room's shield settings (the keys RoomSetActivity saves): 1 hides that kind of effect. */
public class RoomShieldSetUtils {
    public static final String[] KEYS = {"key_room_set_gift_animation", "key_room_set_in_show", "key_room_set_bgm",
            "key_room_set_banner", "key_room_set_danmu", "key_room_set_laba"};

    /** True when at least one effect is shielded. */
    public boolean openOne() {
        for (String key : KEYS) {
            if (isOpen(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOpen(String key) {
        return Preferences.getInt(key, 0) == 1;
    }

    public void set(String key, boolean open) {
        Preferences.saveInt(key, open ? 1 : 0);
    }
}
