/*
 * Binds one chat-room entry in the home list: its type label, podium styling for the first three
 * positions, name, cover image, host avatar and nickname, view count, voice animation and a game
 * badge. The constructor builds two lookup tables from DemoCache. One maps room-type ids to
 * RoomType, and the other maps game ids to game info taken only from the room mode whose id is 5.
 * bindData reads these tables on every bind. Because list holders are recycled, each branch that
 * does not fill a view resets it (clearHost, null drawables, empty text or GONE), so no data from
 * an earlier room carries over.
 */
package com.gartavo.qiudai.module.home.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.gartavo.qiudai.R
import com.gartavo.qiudai.avchart.helper.ChatRoomMould
import com.gartavo.qiudai.avchart.model.RoomDetail
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.netease.nim.uikit.mode.RoomGameInfoBean
import com.netease.nim.uikit.mode.RoomType
import com.netease.nim.uikit.util.StaticData
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.item_module_home_chat_room)
class HomeChatRoomViewHolder(values: MutableMap<String, Any>, override val containerView: View): MoreViewHolder<RoomDetail>(values, containerView) {
    /**
     * Maps room-type id to RoomType. It is filled once, when the holder is created, so types that
     * DemoCache gains later are not seen by this holder.
     */
    private val mRoomTypeMap = HashMap<Int, RoomType>()
    /**
     * Maps game id to game info, built only from mode id 5 and read when a room's rmode is 7.
     */
    private val liveGameMap = HashMap<Int, RoomGameInfoBean>()

    init {
        // A null or empty type list leaves the map empty, and every room then gets an empty type
        // label.
        if (DemoCache.getRoomTypes() != null && DemoCache.getRoomTypes().size > 0) {
            for (rt in DemoCache.getRoomTypes()) {
                mRoomTypeMap[rt.id] = rt
            }
        }

        val roomModes = DemoCache.getRoomModes()
        if (roomModes != null && roomModes.size > 0) {
            val it = roomModes.iterator()
            while (it.hasNext()) {
                val mode = it.next()
                // Only the mode with id 5 contributes games. If two games share an id, the later
                // one overwrites the earlier one.
                if (mode.id == 5) {
                    val _list = mode.games
                    if (_list != null && _list.size > 0) {
                        val itor = _list.iterator()
                        while (itor.hasNext()) {
                            // Null entries in the games list are skipped instead of being stored.
                            val mo = itor.next() ?: continue
                            liveGameMap[mo.id] = mo
                        }
                    }
                }
            }
        }
    }

    override fun bindData(data: RoomDetail, payloads: List<Any>) {
        // The click listener is registered on the whole item view, so a tap anywhere on the row
        // counts as an item click.
        addOnClickListener(containerView)
        //房间类型
        val extinfo = data.extInfo
        // An unknown ctype finds no entry, and the label text falls back to "".
        val roomType = mRoomTypeMap[extinfo.ctype]
        val tag = if (roomType != null) {
            roomType.text
        } else {
            ""
        }
        val tvType: TextView = containerView.findViewById(R.id.tvType)
        tvType.text = tag

        // Only layout positions 0, 1 and 2 get the first, second and third podium background,
        // crown and label style. Other positions clear all of these.
        when (layoutPosition) {
            0 -> {
                val ivRankBg: AppCompatImageView = containerView.findViewById(R.id.ivRankBg)
                ivRankBg.setImageResource(R.mipmap.bg_module_home_chat_room_first)

                val ivCrown: AppCompatImageView = containerView.findViewById(R.id.ivCrown)
                ivCrown.setImageResource(R.mipmap.icon_module_home_crown1)

                val tvType: TextView = containerView.findViewById(R.id.tvType)
                tvType.setBackgroundResource(R.drawable.icon_module_home_laber_order1)
            }
            1 -> {
                val ivRankBg: AppCompatImageView = containerView.findViewById(R.id.ivRankBg)
                ivRankBg.setImageResource(R.mipmap.bg_module_home_chat_room_second)

                val ivCrown: AppCompatImageView = containerView.findViewById(R.id.ivCrown)
                ivCrown.setImageResource(R.mipmap.icon_module_home_crown2)

                val tvType: TextView = containerView.findViewById(R.id.tvType)
                tvType.setBackgroundResource(R.drawable.icon_module_home_laber_order2)
            }
            2 -> {
                val ivRankBg: AppCompatImageView = containerView.findViewById(R.id.ivRankBg)
                ivRankBg.setImageResource(R.mipmap.bg_module_home_chat_room_third)

                val ivCrown: AppCompatImageView = containerView.findViewById(R.id.ivCrown)
                ivCrown.setImageResource(R.mipmap.icon_module_home_crown3)

                val tvType: TextView = containerView.findViewById(R.id.tvType)
                tvType.setBackgroundResource(R.drawable.icon_module_home_laber_order3)
            }
            else -> {
                containerView.findViewById<AppCompatImageView>(R.id.ivRankBg).setImageDrawable(null)
                containerView.findViewById<AppCompatImageView>(R.id.ivCrown).setImageDrawable(null)
                // tvType here is the view found above the when, because the tvType values declared
                // in branches 0, 1 and 2 are visible only inside those branches.
                tvType.background = null
            }
        }
        //房间名字
        val tvName: AppCompatTextView = containerView.findViewById(R.id.tvName)
        tvName.text = data.name
        //房间背景
        val ivRoomBg: RoundedImageView = containerView.findViewById(R.id.ivRoomBg)
        // The cover path is always run through formatImageUrl. thumbnail(0.8f) first shows a load
        // at 80% of the target size.
        Glide.with(containerView.context)
            .load(StaticData.formatImageUrl(data.extInfo.icon))
            .thumbnail(0.8f)
            .into(ivRoomBg)

        //房间主播
        if (data.dynamicInfo != null) {
            if (data.dynamicInfo.hostessInfo != null) {
                var iconUrl = data.dynamicInfo.hostessInfo.avatar
                if (!iconUrl.startsWith("http")) {
                    iconUrl = StaticData.formatImageUrl(iconUrl)
                }
                val ivAvatar: RoundedImageView = containerView.findViewById(R.id.ivAvatar)
                Glide.with(containerView.context)
                    .load(iconUrl)
                    .thumbnail(0.8f)
                    .into(ivAvatar)

                val tvNickname: AppCompatTextView = containerView.findViewById(R.id.tvNickname)
                tvNickname.text = data.dynamicInfo.hostessInfo.nickname
            } else {
                // With no host info, the avatar and nickname are cleared so that a recycled row
                // does not keep showing the previous host.
                clearHost()
            }

            val tvPV: AppCompatTextView = containerView.findViewById(R.id.tvPV)
            tvPV.text = data.dynamicInfo.pv

            val ivVoice8: AppCompatImageView = containerView.findViewById(R.id.ivVoice8)
            // The voice indicator is made visible again here because the branch with no dynamic
            // info sets it to GONE.
            ivVoice8.visibility = View.VISIBLE

            Glide.with(containerView)
                .asGif()
                .load(R.drawable.anim_voice_8)
                .thumbnail(0.8f)
                .into(containerView.findViewById<AppCompatImageView>(R.id.ivVoice8))

        } else {
            // Without dynamic info, the host, view count and voice animation are all reset, and
            // the indicator is hidden.
            clearHost()
            containerView.findViewById<AppCompatTextView>(R.id.tvPV).text = ""
            val ivVoice8: AppCompatImageView = containerView.findViewById(R.id.ivVoice8)
            // Clearing the Glide request stops the GIF and prevents a load still in flight from
            // landing on the reused view.
            Glide.with(containerView).clear(ivVoice8)
            ivVoice8.visibility = View.GONE
        }
        //设置游戏图标、文案
        if (data.extInfo != null
            && data.extInfo.rmode == 7
            && liveGameMap != null) {
            // For rmode 7 the badge is shown, and its icon and text come from the game looked up
            // by gameId.
            containerView.findViewById<RelativeLayout>(R.id.layout_game_type).visibility = View.VISIBLE
            val gameInfo = liveGameMap[data.extInfo.gameId]
            // A gameId that is not in the map gets the default icon and text.
            if (gameInfo == null) {
                containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_default)
                containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_default)
            } else {
                // Only seq values 1000 to 1003 have their own icon and text. For example, seq 1002
                // selects the saolei pair, and any other seq falls through to the default pair.
                if (gameInfo.seq == 1000) {
                    containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_fddr)
                    containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_fddr)
                } else if (gameInfo.seq == 1001) {
                    containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_wodi)
                    containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_wodi)
                } else if (gameInfo.seq == 1002) {
                    containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_saolei)
                    containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_saolei)
                } else if (gameInfo.seq == 1003) {
                    containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_zhuoqiu)
                    containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_zhuoqiu)
                } else {
                    containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_default)
                    containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_default)
                }
            }
        } else if (data.extInfo != null && data.extInfo.rmode == ChatRoomMould.BOARD.value) {// 画板
            // Rooms in BOARD mode get the draw badge. This check runs only when rmode is not 7.
            containerView.findViewById<RelativeLayout>(R.id.layout_game_type).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.iv_game_type).setImageResource(R.mipmap.icon_game_draw)
            containerView.findViewById<TextView>(R.id.tv_game_type).text = DemoCache.getContext().getString(R.string.msg_code_live_game_text_draw)
        } else {
            // All other modes hide the whole badge layout, so a recycled row loses any badge it
            // had before.
            containerView.findViewById<RelativeLayout>(R.id.layout_game_type).visibility = View.GONE
        }
    }

    /**
     * Clears the host views. The pending Glide load is cancelled first, then the drawable is set
     * to null and the nickname is emptied, so a late image cannot reappear on a reused row.
     */
    private fun clearHost() {
        val ivAvatar: RoundedImageView = containerView.findViewById(R.id.ivAvatar)
        Glide.with(containerView.context).clear(ivAvatar)
        ivAvatar.setImageDrawable(null)
        containerView.findViewById<AppCompatTextView>(R.id.tvNickname).text = ""
    }
}
