package com.gartavo.qiudai.module.uc.room;

import android.view.View;

import com.gartavo.qiudai.R;
import com.werb.library.link.LayoutID;

import java.util.Map;

/** The user's own room: the same row as a managed room, with no record button. */
@LayoutID(R.layout.item_room_manager)
public class BlackRoomManagerViewHolder extends RoomManagerViewHolder {

    public BlackRoomManagerViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
        containerView.findViewById(R.id.btnRecord).setVisibility(View.GONE);
    }
}
