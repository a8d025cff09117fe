/*
 * A list adapter that binds each recommended user to a row showing a circular avatar, nickname, an
 * optional tag, sex/age info and a follow state. Each row is fully reset on every bind, so
 * recycled views carry no stale visibility or icons.
 */
package com.gartavo.qiudai.guide.adapter

import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.HotRecommendBean
import com.netease.nim.uikit.util.StaticData

import kotlinx.android.synthetic.main.item_guide_follow_layout.view.*

class GuideFollowAdapter : BaseQuickAdapter<HotRecommendBean, BaseViewHolder>(R.layout.item_guide_follow_layout) {

    // Skips binding when either the holder or the item is null.
    override fun convert(helper: BaseViewHolder?, item: HotRecommendBean?) {
        if (item == null || helper == null) return;
        Glide.with(mContext).load(StaticData.formatImageUrl(item.avatar))
            .apply(
                RequestOptions().placeholder(R.mipmap.ic_default_circle)
                    .error(R.mipmap.ic_default_circle).circleCrop()
            ).into(helper.itemView.ivHeadImg)
        helper.itemView.tvNickName.text = item.nickname
        // An empty or null soundType hides the tag entirely instead of showing a blank label.
        if (!TextUtils.isEmpty(item.soundType)) {
            helper.itemView.tvTag.visibility = View.VISIBLE
            helper.itemView.tvTag.text = item.soundType
        } else {
            helper.itemView.tvTag.visibility = View.GONE
        }
        helper.itemView.tvTagInfo.setView(item.sex, item.age)
        // Only focusStatus 1 shows the selected mark and the "_s" like icon; any other value shows
        // the "_n" icon with the mark hidden.
        if (item.focusStatus == 1) {
            helper.itemView.ivSelect.visibility = View.VISIBLE
            helper.itemView.ivFollow.setBackgroundResource(R.drawable.icon_guide_like_s)
        } else {
            helper.itemView.ivSelect.visibility = View.GONE
            helper.itemView.ivFollow.setBackgroundResource(R.drawable.icon_guide_like_n)
        }

    }
}
