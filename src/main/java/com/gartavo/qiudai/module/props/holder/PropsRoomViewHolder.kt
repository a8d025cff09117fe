/*
 * Binds a PropsRoomsBean into a room row: an icon, the room name, and a display id picked by
 * getRoomNiceId. Here the icon URL is handed to setImageUrl unchanged, without
 * StaticData.formatImageUrl.
 */
package com.gartavo.qiudai.module.props.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsRoomsBean
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.item_props_room)
class PropsRoomViewHolder(values: MutableMap<String, Any>, containerView: View) :
    MoreViewHolder<PropsRoomsBean>(values, containerView) {

    override fun bindData(data: PropsRoomsBean, payloads: List<Any>) {
        containerView.findViewById<RoundedImageView>(R.id.iv_icon).setImageUrl(data.icon)
        containerView.findViewById<TextView>(R.id.tv_room_name).apply {
            text = data.name
        }
        containerView.findViewById<TextView>(R.id.tv_room_id).apply {
            text = "ID: ${getRoomNiceId(data)}"
        }
    }

    /**
     * Prefers roomNo over roomid: roomid "1001" with roomNo "888" gives "888", and with roomNo ""
     * or null it gives "1001".
     */
    fun getRoomNiceId(data: PropsRoomsBean): String {
        var roomNiceId = data.roomid
        val roomNo = data.roomNo
        // The explicit null check lets the compiler treat roomNo as non-null for the assignment
        // below.
        if (roomNo != null && !TextUtils.isEmpty(roomNo)) {
            roomNiceId = roomNo
        }
        return roomNiceId
    }
}
