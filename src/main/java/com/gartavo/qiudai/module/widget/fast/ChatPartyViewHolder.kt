/*
 * Binds one recommended chat-room card in a list. The constructor copies the cached room types
 * into a map by id. bindData looks up the item's ctype in that map. A match sets the type name,
 * background, icon and count line. Up to three member avatars are shown as well. All views are
 * found inside containerView on each bind, and the holder may be reused for other items.
 */
package com.gartavo.qiudai.module.widget.fast

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.ChatPartyBean
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.netease.nim.uikit.mode.RoomType
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID
import java.util.HashMap
import java.util.Random

/**
 * 最顶部推荐聊局语音房间， 分类语聊房间
 */
@LayoutID(layoutId = R.layout.item_chat_party)
class ChatPartyViewHolder(values: Map<String, Any>, containerView: View) :
        MoreViewHolder<ChatPartyBean>(values, containerView) {

    /**
     * It is filled only in init, so room types cached after this holder was built are not seen by
     * it.
     */
    private val mRoomTypeMap: MutableMap<Int, RoomType> = HashMap()

    init {
        // A null or empty cache leaves the map empty; every bind then shows an empty type name and
        // skips the type-specific section.
        if (DemoCache.getRoomTypes() != null && DemoCache.getRoomTypes().size > 0) {
            for (type in DemoCache.getRoomTypes()) {
                mRoomTypeMap[type.id] = type
            }
        }
    }

    override fun bindData(data: ChatPartyBean, payloads: List<Any>) {
        addOnClickListener(this.containerView)
        // A ctype with no cached type gives null.
        val rt = mRoomTypeMap[data.ctype]
        //还可以根据分类设置背景
        var typeName = ""
        if (rt != null) {
            typeName = rt.text
        }
        containerView.findViewById<TextView>(R.id.tvTypeName).text = typeName

        // The value lies in 10000..49999 and is drawn again on each bind, so the same item can
        // show a different count after being rebound.
        val chatCount = Random().nextInt(40000) + 10000
        // When rt is null, the background, icon and count views are not touched and keep whatever
        // an earlier bind set.
        if (rt != null) {
            val ivChatIcon = containerView.findViewById<ImageView>(R.id.ivChatIcon)
            // The icon is made visible again here because the else branch hides it, and the
            // holder's views carry over between binds.
            ivChatIcon.visibility = View.VISIBLE
            when (rt.id) {
                // Ids 100 to 103 each pick their own background, icon and count string.
                100 -> {
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_1)
                    containerView.findViewById<ImageView>(R.id.ivChatIcon).setImageResource(R.mipmap.icon_1_peiwan)
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count, "" + chatCount)
                }
                101 -> {
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_2)
                    containerView.findViewById<ImageView>(R.id.ivChatIcon).setImageResource(R.mipmap.icon_2_voice)
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count_a, "" + chatCount)
                }
                102 -> {
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_3)
                    containerView.findViewById<ImageView>(R.id.ivChatIcon).setImageResource(R.mipmap.icon_3_pal)
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count_b, "" + chatCount)
                }
                103 -> {
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_4)
                    containerView.findViewById<ImageView>(R.id.ivChatIcon).setImageResource(R.mipmap.icon_4_music)
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count_c, "" + chatCount)
                }
                // These three ids share the fifth background and icon with their own count string.
                2, 99, 104 -> {
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_5)
                    containerView.findViewById<ImageView>(R.id.ivChatIcon).setImageResource(R.mipmap.icon_5_orders)
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count_d, "" + chatCount)
                }
                else -> {
                    // Any other cached type also uses the fifth background, but its icon is
                    // hidden.
                    containerView.findViewById<ImageView>(R.id.imageView5).setImageResource(R.mipmap.talk_bg_5)
                    ivChatIcon.visibility = View.INVISIBLE
                    containerView.findViewById<TextView>(R.id.tvChatCount).text = containerView.context.getString(R.string.msg_res_play_home_chat_count_e, "" + chatCount)
                }
            }
        }
        // Only the first three avatars are shown, in head1..head3. With fewer than three, the
        // remaining head views are hidden during this bind.
        listOf(R.id.head1, R.id.head2, R.id.head3).forEachIndexed { i, id ->
            containerView.findViewById<RoundedImageView>(id).visibility =
                    if (data.avatarList != null && i < data.avatarList.size) View.VISIBLE else View.INVISIBLE
        }
        // Example: five avatars fill head1..head3 from indexes 0..2, and indexes 3 and 4 are
        // ignored; with two avatars, head3 stays hidden from the loop above and gets no image.
        if (data.avatarList != null && data.avatarList.size > 0) {
            data.avatarList.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        containerView.findViewById<RoundedImageView>(R.id.head1).setImageUrl(data.avatarList[index])
                    }
                    1 -> {
                        containerView.findViewById<RoundedImageView>(R.id.head2).setImageUrl(data.avatarList[index])
                    }
                    2 -> {
                        containerView.findViewById<RoundedImageView>(R.id.head3).setImageUrl(data.avatarList[index])
                    }
                }
            }
        }
    }
}
