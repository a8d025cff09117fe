package com.gartavo.qiudai.module.search.holder

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.SearchResultBean
import com.gartavo.qiudai.module.extend.getString
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.mode.RoomType
import com.netease.nim.uikit.util.StaticData
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID
import kotlinx.android.synthetic.main.item_search_result_room.view.*

@LayoutID(R.layout.item_search_result_room)
class SearchResultRoomViewHolder(values: Map<String, Any>, containerView: View) : MoreViewHolder<SearchResultBean.ChatroomsBean>(values, containerView) {

    // Maps each room type id to its RoomType so bindData can look up the tag text for a room's
    // ctype directly; it is filled once per holder and never refreshed.
    private val mRoomTypeMap = HashMap<Int, RoomType>()

    // When the cached room type list is null or empty, the map stays empty and every room falls
    // through to the category name or a hidden tag.
    init {
        if (DemoCache.getRoomTypes() != null && DemoCache.getRoomTypes().size > 0) {
            for (roomType in DemoCache.getRoomTypes()) {
                mRoomTypeMap[roomType.id] = roomType
            }
        }
    }

    /**
     * 获取房间显示ID
     */
    fun getRoomNiceId(data: SearchResultBean.ChatroomsBean): String {
        // Starts from roomid and switches to roomNo only when roomNo is non-empty, so a room with
        // roomNo "8888" shows 8888 and one without shows its roomid.
        var roomNiceId = data.roomid
        if (!TextUtils.isEmpty(data.roomNo)) {
            roomNiceId = data.roomNo
        }
        return roomNiceId
    }


    override fun bindData(data: SearchResultBean.ChatroomsBean, payloads: List<Any>) {
        // Makes the whole row the click target, so the list's listener receives taps anywhere on
        // the item.
        addOnClickListener(containerView)

        // A null or empty icon uses the bundled default avatar, and Glide is not called.
        if (TextUtils.isEmpty(data.extInfo.icon))
            containerView.ivAvatar.setImageResource(R.mipmap.nim_avatar_default)
        else
            Glide.with(containerView).load(StaticData.formatImageUrl(data.extInfo.icon)).into(containerView.ivAvatar)


        containerView.tvName.text = data.name

        containerView.tvId.text= containerView.getString(R.string.msg_res_room_id)+":" + getRoomNiceId(data)

        // Tag text is chosen in order: the known room type's text for this ctype, else the black
        // team room's category name, else an empty string with the tag hidden.
        val roomTypeStr = if (mRoomTypeMap[data.extInfo.ctype] != null) {
            val text = mRoomTypeMap[data.extInfo.ctype]!!.text
            containerView.tvStatus.visibility = View.VISIBLE
            text
        } else if (data.blackTeamRoomInfo != null && !TextUtils.isEmpty(data.blackTeamRoomInfo!!.categoryName)) {
            val categoryName = data.blackTeamRoomInfo!!.categoryName
            containerView.tvStatus.visibility = View.VISIBLE
            categoryName
        } else {
            containerView.tvStatus.visibility = View.INVISIBLE
            ""
        }

        containerView.tvStatus.text = roomTypeStr

        // The background depends only on ctype, so it is set even when the tag is hidden, and any
        // unlisted ctype gets the fallback background.
        if (data.extInfo.ctype == 100) {
            //陪玩
            containerView.tvStatus.setBackgroundResource(R.mipmap.bg_search_tag_peiwan)
        } else if (data.extInfo.ctype == 101) {
            //选秀
            containerView.tvStatus.setBackgroundResource(R.mipmap.bg_search_tag_xuanxiu)
        } else if (data.extInfo.ctype == 102) {
            //相亲
            containerView.tvStatus.setBackgroundResource(R.mipmap.bg_search_tag_xiangqin)
        } else if (data.extInfo.ctype == 103) {
            //音乐
            containerView.tvStatus.setBackgroundResource(R.mipmap.bg_search_tag_yinyue)
        }else {
            //备选
            containerView.tvStatus.setBackgroundResource(R.mipmap.bg_search_tag_beixuan)
        }

        // tvInfo shows the online count only when dynamicInfo is present, and is cleared otherwise.
        if (data.dynamicInfo != null) {
            // This line uses a full-width colon, while the id line uses an ASCII colon.
            containerView.tvInfo.text = containerView.getString(R.string.msg_res_online) + "：" + data.dynamicInfo!!.pv
        } else {
            containerView.tvInfo.text = ""
        }
    }
}
