/*
 * Binds a home tile from its string key, choosing the background image and the label together; any
 * key other than "1" to "3" gets the fourth pair.
 */
package com.gartavo.qiudai.module.home.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartavo.qiudai.R
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

/** One home category tile ("1" to "4"): the three player zones and, third, a random singing room. */
@LayoutID(layoutId = R.layout.item_home_cate_sub)
class HomeCateSubViewHolder(values: Map<String, Any>, override val containerView: View) : MoreViewHolder<String>(values, containerView) {

    override fun bindData(data: String, payloads: List<Any>) {
        // The whole tile is clickable and reports to the adapter's listener.
        addOnClickListener(containerView)
        // For example, "3" binds the song-type background with the singing room label, and an
        // unknown "9" falls to the else pair.
        val (bg, name) = when (data) {
            "1" -> R.mipmap.bg_play_renqi to R.string.msg_code_category_pwzq
            "2" -> R.mipmap.bg_play_eight to R.string.msg_code_category_byzq
            "3" -> R.mipmap.bg_check_song_type to R.string.qhome_sing_room
            else -> R.mipmap.bg_play_mai2song1 to R.string.msg_code_category_mesy
        }
        containerView.findViewById<ImageView>(R.id.ivCate).setImageResource(bg)
        containerView.findViewById<TextView>(R.id.tvCate).setText(name)
    }
}
