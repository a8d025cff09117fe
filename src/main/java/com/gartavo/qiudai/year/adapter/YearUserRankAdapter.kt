/*
 * Binds a yearly user ranking list in a single layout, where each row shows a rank, avatar,
 * nickname and amount. A row's position in the backing list sets both its rank number and its
 * styling, and the first three positions get their own background and colours. Taps on each row's
 * tvClickHot view are passed on through the adapter's child-click mechanism instead of being
 * handled here.
 */
package com.gartavo.qiudai.year.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.year.bean.YearUserRankModel
import com.netease.nim.uikit.util.StaticData

class YearUserRankAdapter:BaseQuickAdapter<YearUserRankModel,BaseViewHolder>(R.layout.item_year_user_rank_layout) {
    override fun convert(helper: BaseViewHolder?, item: YearUserRankModel?) {
        if (item==null || helper ==null){
            return
        }
        // data.indexOf uses equals and returns the first match, so an equal duplicate entry gets
        // the earlier entry's styling and rank. Every branch re-sets all views because rows are
        // recycled.
        if (data.indexOf(item) == 0) {
            helper!!.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_1)
            helper!!.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#a35108"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#954a09"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#cc7626"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#954a09"))

        } else if (1 == data.indexOf(item)) {
            helper!!.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_2)
            helper!!.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
        } else if (2 == data.indexOf(item)) {
            helper!!.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_3)
            helper!!.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
        } else {
            helper!!.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_defult)
            helper!!.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
            helper!!.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
        }

        // No banner occupies a slot in this list, so the rank is simply index plus one. For
        // example, index 0 shows 1 and index 4 shows 5.
        helper.itemView.findViewById<TextView>(R.id.tvRank).text =(data.indexOf(item)+1).toString()
        // The circular default avatar covers both the loading and the failed state. circleCrop
        // rounds the loaded image.
        Glide.with(mContext).load(StaticData.formatImageUrl(item.avatar))
                .apply(RequestOptions().placeholder(R.mipmap.nim_avatar_default_circle).error(R.mipmap.nim_avatar_default_circle).circleCrop())
                .into(helper.itemView.findViewById<ImageView>(R.id.ivRankHead))
        helper.itemView.findViewById<TextView>(R.id.tvRankName).text = item.nickname
        // A null or empty amount shows 0. Any other value is formatted by Tools.numformat.
        if (!TextUtils.isEmpty(item.amount)){
            helper.itemView.findViewById<TextView>(R.id.tvRankNum).text = Tools.numformat(item.amount)
        }else{
            helper.itemView.findViewById<TextView>(R.id.tvRankNum).text = "0"
        }
        // Registers tvClickHot so that the listener set with setOnItemChildClickListener receives
        // its taps along with the row position.
        helper.addOnClickListener(R.id.tvClickHot)
    }
}
