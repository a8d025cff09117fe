/*
 * Binds hourly ranking entries into rows and styles the first three places differently from the
 * rest. The place is taken from the item's index in the adapter's data. Index 0 gets the
 * first-place background and brown tones, and indexes 1 and 2 each get their own background with
 * blue text. All later rows share a default background. Each row then shows a one-based rank
 * number, a circular room picture, the room name and the formatted amount.
 */
package com.gartavo.qiudai.year.adapter

import android.graphics.Color

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.year.bean.YearRankHourModel
import com.netease.nim.uikit.util.StaticData

import kotlinx.android.synthetic.main.item_year_rank_layout.view.*

class YearRankHourAdapter : BaseQuickAdapter<YearRankHourModel.RankListBean, BaseViewHolder>(R.layout.item_year_rank_layout) {
    override fun convert(helper: BaseViewHolder?, item: YearRankHourModel.RankListBean?) {
        // A null holder or item is skipped and leaves the row as it was.
        if (item == null || helper == null) {
            return
        }
        // The place comes from `indexOf`, which scans the data and returns the first element equal
        // to `item`. It does not use the holder's adapter position.
        if (data.indexOf(item) == 0) {
            helper.itemView.cslRankLayout.setBackgroundResource(R.drawable.year_event_num_1)
            helper.itemView.tvRank.setTextColor(Color.parseColor("#a35108"))
            helper.itemView.tvRankName.setTextColor(Color.parseColor("#954a09"))
            helper.itemView.tvRankUnit.setTextColor(Color.parseColor("#cc7626"))
            helper.itemView.tvRankNum.setTextColor(Color.parseColor("#954a09"))
        } else if (1 == data.indexOf(item)) {
            helper.itemView.cslRankLayout.setBackgroundResource(R.drawable.year_event_num_2)
            helper.itemView.tvRank.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankName.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankUnit.setTextColor(Color.parseColor("#3868b8"))
            helper.itemView.tvRankNum.setTextColor(Color.parseColor("#0e3d8a"))
        } else if (2 == data.indexOf(item)) {
            helper.itemView.cslRankLayout.setBackgroundResource(R.drawable.year_event_num_3)
            helper.itemView.tvRank.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankName.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankUnit.setTextColor(Color.parseColor("#3868b8"))
            helper.itemView.tvRankNum.setTextColor(Color.parseColor("#0e3d8a"))
        } else {
            // Every branch sets the background and all four colours. This is needed because a
            // recycled row would otherwise keep the styling of the place it showed before.
            helper.itemView.cslRankLayout.setBackgroundResource(R.drawable.year_event_num_defult)
            helper.itemView.tvRank.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankName.setTextColor(Color.parseColor("#0f3e8b"))
            helper.itemView.tvRankUnit.setTextColor(Color.parseColor("#3868b8"))
            helper.itemView.tvRankNum.setTextColor(Color.parseColor("#0e3d8a"))
        }
        // An item at index 0 is shown as "1", and index 9 as "10".
        helper.itemView.tvRank.text = (data.indexOf(item) + 1).toString()
        // The same default avatar is used while loading and on error, and the image is cropped to
        // a circle.
        Glide.with(mContext).load(StaticData.formatImageUrl(item.roomPic)).apply(
            RequestOptions().placeholder(R.mipmap.nim_avatar_default_circle).error(
                R.mipmap.nim_avatar_default_circle
            ).circleCrop()
        ).into(helper.itemView.ivRankHead)
        helper.itemView.tvRankName.text = item.roomName
        // The raw amount goes through `Tools.numformat` before it is displayed.
        helper.itemView.tvRankNum.text = Tools.numformat(item.amount)
    }

}
