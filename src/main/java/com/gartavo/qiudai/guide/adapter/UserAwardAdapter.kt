/*
 * An adapter that binds each award model to a grid cell showing its remark as the name and its
 * cover image loaded from the formatted URL.
 */
package com.gartavo.qiudai.guide.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.guide.bean.UserAwardModel
import com.netease.nim.uikit.util.StaticData

import kotlinx.android.synthetic.main.item_user_award_layout.view.*

class UserAwardAdapter : BaseQuickAdapter<UserAwardModel, BaseViewHolder>(R.layout.item_user_award_layout) {

    override fun convert(helper: BaseViewHolder?, item: UserAwardModel?) {
        if (item == null || helper == null) return
        // The cell's name comes from the remark field.
        helper.itemView.tvAwardName.text = item.remark
        Glide.with(mContext).load(StaticData.formatImageUrl(item.cover))
                .into(helper.itemView.ivAwardImg)
    }
}
