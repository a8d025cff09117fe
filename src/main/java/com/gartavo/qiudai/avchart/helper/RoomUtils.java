package com.gartavo.qiudai.avchart.helper;

/** Room-type rules shared by the room screens. */
public final class RoomUtils {
    /** The room category (ctype) of music rooms, the ones with song requests. */
    public static final int CTYPE_MUSIC = 103;

    private RoomUtils() {
    }

    public static boolean isSoundRoom(int ctype) {
        return ctype == CTYPE_MUSIC;
    }
}
