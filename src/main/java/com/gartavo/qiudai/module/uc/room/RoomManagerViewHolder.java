/*
 * Binds one managed-room row for MoreAdapter. bindData writes the label and registers four child
 * views through addOnClickListener, so the listener registered with the adapter receives the
 * clicked view and tells them apart by id.
 */
package com.gartavo.qiudai.module.uc.room;

import android.view.View;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.RoomListBean;
import com.werb.library.MoreViewHolder;
import com.werb.library.link.LayoutID;

import java.util.List;
import java.util.Map;

/** A room the user manages: its name and number; share, record and edit buttons; a tap on the row enters it. */
@LayoutID(R.layout.item_room_manager)
public class RoomManagerViewHolder extends MoreViewHolder<RoomListBean.ContentBean> {

    public RoomManagerViewHolder(Map<String, Object> values, View containerView) {
        super(values, containerView);
    }

    @Override
    public void bindData(RoomListBean.ContentBean data, List<Object> payloads) {
        TextView name = getContainerView().findViewById(R.id.tvRoomName);
        // Label example: name "Hall" with room number 1234 gives "Hall  ID:1234"; a null number
        // shows only the name.
        name.setText(data.getName() + (data.getRoomNo() == null ? "" : "  ID:" + data.getRoomNo()));
        // The name text goes to the same click listener as the three buttons, which separates a
        // tap on the name from the button taps.
        addOnClickListener(name);
        addOnClickListener(getContainerView().findViewById(R.id.ivShare));
        addOnClickListener(getContainerView().findViewById(R.id.btnRecord));
        addOnClickListener(getContainerView().findViewById(R.id.btnEdit));
    }
}
