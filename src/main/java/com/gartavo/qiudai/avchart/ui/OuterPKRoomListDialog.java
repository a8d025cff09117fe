package com.gartavo.qiudai.avchart.ui;

import com.gartavo.qiudai.R;

/** The rooms this room can invite to an outer PK. */
public class OuterPKRoomListDialog extends LiveBaseDialogFragment {
    private String roomId;

    public void setData(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void build() {
        addText(roomId);
    }
}
