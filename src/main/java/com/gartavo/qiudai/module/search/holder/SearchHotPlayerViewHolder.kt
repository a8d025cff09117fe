/*
 * Binds a HomeCategoryBean into a recommended-player search row. It registers two click targets,
 * then fills the avatar, name, age, sex styling and the user-number view. The status area is
 * chosen in priority order: a non-empty roomid overrides ifOnline and shows an animated GIF with
 * the chatting label. Otherwise ifOnline 1, 2, or any other value picks the online, in-service or
 * offline styling. The status views are overwritten on every path, so recycled rows carry nothing
 * over.
 */
package com.gartavo.qiudai.module.search.holder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.HomeCategoryBean
import com.gartavo.qiudai.module.extend.getString
import com.gartavo.qiudai.module.extend.setDrawableLeft
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.netease.nim.uikit.util.StaticData
import com.netease.nim.uikit.view.UserNoView
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.item_search_recommend_player)
class SearchHotPlayerViewHolder(values: MutableMap<String, Any>, containerView: View) :
    MoreViewHolder<HomeCategoryBean>(values, containerView) {

    override fun bindData(data: HomeCategoryBean, payloads: List<Any>) {

        val rootView = containerView.findViewById<ConstraintLayout>(R.id.rootView)
        // Both rootView and flStatus are registered, so the status area is reported as its own
        // click target, separate from the whole row.
        addOnClickListener(rootView)
        val flStatus = containerView.findViewById<LinearLayout>(R.id.flStatus)
        addOnClickListener(flStatus)

        // A null or empty headPic uses the bundled default avatar; setting it here also replaces
        // any picture left from a previously bound player.
        if (TextUtils.isEmpty(data.headPic)) {
            containerView.findViewById<RoundedImageView>(R.id.ivAvatar)
                .setImageResource(R.mipmap.nim_avatar_default)
        } else {
            Glide.with(containerView)
                .load(StaticData.formatImageUrl(data.headPic))
                .into(containerView.findViewById<RoundedImageView>(R.id.ivAvatar))
        }
        containerView.findViewById<AppCompatTextView>(R.id.tvName).text = data.nickname
        containerView.findViewById<TextView>(R.id.tvAge).text = data.age.toString()
        // Only sex 1 picks the girl icon and background; 0 or any other value falls to the boy
        // styling.
        containerView.findViewById<ImageView>(R.id.ivSex)
            .setImageResource(if (data.sex == 1) R.mipmap.girl else R.mipmap.boy)
        containerView.findViewById<LinearLayout>(R.id.llAge)
            .setBackgroundResource(if (data.sex == 1) R.drawable.bg_god_sex_age_girl else R.drawable.bg_god_sex_age_boy)

        // Passes uid and noEffectPicAndroid straight to UserNoView.setNoPath, which decides how
        // the number is drawn.
        containerView.findViewById<UserNoView>(R.id.tvId)
            .setNoPath(data.uid, data.noEffectPicAndroid)

        if (TextUtils.isEmpty(data.roomid)) {
            containerView.findViewById<AppCompatImageView>(R.id.ivStatusAnim).apply {
                // Clearing the drawable before hiding drops any GIF left from an earlier in-room
                // binding of this recycled row.
                setImageResource(0)
                visibility = View.GONE
            }
            // Only consulted when the player is not in a room: 1 is online, 2 is in service, and
            // everything else, including 0, is treated as offline.
            when(data.ifOnline){
                1->{
                    containerView.findViewById<AppCompatTextView>(R.id.tvStatus).apply {
                        setTextColor(Color.parseColor("#999999"))
                        setDrawableLeft(this, R.mipmap.icon_online)
                        text = containerView.getString(R.string.msg_res_online)
                    }
                }
                2->{
                    containerView.findViewById<AppCompatTextView>(R.id.tvStatus).apply {
                        setTextColor(Color.parseColor("#40d1ff"))
                        setDrawableLeft(this, R.mipmap.icon_service)
                        text = containerView.getString(R.string.msg_res_service_ing)
                    }
                }
                else->{
                    containerView.findViewById<AppCompatTextView>(R.id.tvStatus).apply {
                        setTextColor(Color.parseColor("#999999"))
                        setDrawableLeft(this, R.mipmap.icon_offline)
                        text = containerView.getString(R.string.msg_res_offline)
                    }
                }
            }
        } else {
            // In-room branch: the animation view is made visible again because the other branch
            // may have hidden it on a previous bind.
            containerView.findViewById<AppCompatImageView>(R.id.ivStatusAnim).visibility =
                View.VISIBLE
            // asGif makes Glide decode the local anim_voice_search resource as an animation rather
            // than a still image.
            Glide.with(containerView).asGif()
                .load(R.drawable.anim_voice_search)
                .into(containerView.findViewById<AppCompatImageView>(R.id.ivStatusAnim))
            containerView.findViewById<AppCompatTextView>(R.id.tvStatus).apply {
                setTextColor(Color.parseColor("#f165aa"))
                setDrawableLeft(this, R.mipmap.volume)
                text = containerView.getString(R.string.msg_res_chat_ing)
            }
        }
        // With distance "1.2km" and dateDiff "5 min" the line reads "1.2km  |  5 min"; an empty
        // distance shows dateDiff alone, with no separator.
        if (data.distance.isEmpty()) {
            containerView.findViewById<AppCompatTextView>(R.id.tvInfo).text = data.dateDiff
        } else {
            containerView.findViewById<AppCompatTextView>(R.id.tvInfo).text =
                "${data.distance}  |  ${data.dateDiff}"
        }


    }
}
