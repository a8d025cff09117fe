/*
 * Room modes with fixed int codes; the codes skip 3 to 5, and PK_OUTER (9) is declared before
 * PK_INNER (8), so read getValue rather than ordinal.
 */
package com.gartavo.qiudai.avchart.helper;

public enum ChatRoomMould {
    NORMAL(0), BLIND(1), BOARD(2), DISPATCH(6), GAME(7), PK_OUTER(9), PK_INNER(8);

    private final int value;

    ChatRoomMould(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
