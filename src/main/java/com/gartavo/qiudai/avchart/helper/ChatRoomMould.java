package com.gartavo.qiudai.avchart.helper;

public enum ChatRoomMould {
    NORMAL(0), BLIND(1), BOARD(2), DISPATCH(6), GAME(7), PK_OUTER(8), PK_INNER(9);

    private final int value;

    ChatRoomMould(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
