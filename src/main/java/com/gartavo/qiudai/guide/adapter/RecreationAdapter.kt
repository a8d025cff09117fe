/*
 * An adapter that binds each game to a row with its name, an icon loaded from the formatted URL,
 * and a check mark drawn from the item's isChecked flag.
 */
package com.gartavo.qiudai.guide.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.main.model.GameBean
import com.netease.nim.uikit.util.StaticData

import kotlinx.android.synthetic.main.item_recreation_layout.view.*

class RecreationAdapter : BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.item_recreation_layout) {

    override fun convert(helper: BaseViewHolder?, item: GameBean?) {
        if (item == null || helper == null) return
        helper.itemView.tvGameName.text = item.name
        Glide.with(mContext).load(StaticData.formatImageUrl(item.icon))
                .into(helper.itemView.ivGameImg)
        // The state is read from the item on each bind, so toggling isChecked and then refreshing
        // the item updates the mark.
        if (item.isChecked) {
            helper.itemView.ivSelected.setBackgroundResource(R.drawable.icon_checked_s)
        } else {
            helper.itemView.ivSelected.setBackgroundResource(R.drawable.icon_checked_n)
        }
    }
}
