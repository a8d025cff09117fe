/*
 * Binds a yearly room ranking list whose rows use one of two layouts. Type 1 is a banner saying
 * when the stage settles and how many rooms advance; every other type is a ranked room row. Room
 * rows are styled by their position in the backing list, and the first three positions get their
 * own background and text colours. The rank number shown depends on the line position set through
 * setLinePos, so that call should come before rows are bound.
 */
package com.gartavo.qiudai.year.adapter

import android.graphics.Color
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.year.bean.YearRankModel
import com.netease.nim.uikit.util.StaticData

/**
 * Each RankListBean reports its own item type, which BaseMultiItemQuickAdapter uses to choose
 * between the two layouts registered in init.
 */
class YearRiseRankAdapter(data:MutableList<YearRankModel.RankListBean>):BaseMultiItemQuickAdapter<YearRankModel.RankListBean,BaseViewHolder>(data) {


    /**
     * Holds the banner's index in data. It stays 0 until setLinePos is called and is read only
     * when numbering room rows.
     */
    private var mPos = 0

    init {
        addItemType(1, R.layout.item_year_rank_rise_layout)
        addItemType(0, R.layout.item_year_rank_layout)
    }
    override fun convert(helper: BaseViewHolder?, item: YearRankModel.RankListBean?) {
        if (item==null || helper==null){
            return
        }
        when(helper.itemViewType){
            1->{
                // The end timestamp goes through Tools.getStrTime1, and promoteRoomCount is
                // wrapped in a font tag so Html.fromHtml colours only the "top N" phrase. For
                // example, a promoteRoomCount of 10 highlights 前10名.
                helper.itemView.findViewById<TextView>(R.id.tvRiseInfo).text = Html.fromHtml(Tools.getStrTime1(item.stageEndTimeStamp)+"结算时 <font color='#fff550'>前"+
                        item.promoteRoomCount+"名</font>晋级下一阶段")
            }
            else->{
                // data.indexOf compares with equals and returns the first match, so an equal
                // duplicate later in the list is styled like the earlier one. Every branch re-sets
                // the background and all four colours because recycled views keep whatever the
                // previous row set.
                when {
                    data.indexOf(item) == 0 -> {
                        helper.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_1)
                        helper.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#a35108"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#954a09"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#cc7626"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#954a09"))

                    }
                    1 == data.indexOf(item) -> {
                        helper.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_2)
                        helper.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
                    }
                    2 == data.indexOf(item) -> {
                        helper.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_3)
                        helper.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
                    }
                    else -> {
                        helper.itemView.findViewById<ConstraintLayout>(R.id.cslRankLayout).setBackgroundResource(R.drawable.year_event_num_defult)
                        helper.itemView.findViewById<TextView>(R.id.tvRank).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankName).setTextColor(Color.parseColor("#0f3e8b"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankUnit).setTextColor(Color.parseColor("#3868b8"))
                        helper.itemView.findViewById<TextView>(R.id.tvRankNum).setTextColor(Color.parseColor("#0e3d8a"))
                    }
                }

                // Items past the rise line are shifted by one because the line itself occupies a position
                if (data.indexOf(item) > mPos ){
                    // With the banner at index 3, a room at index 2 shows 3, and rooms at indexes
                    // 4 and 5 show 4 and 5. The ranks therefore run on without a gap across the
                    // banner.
                    helper.itemView.findViewById<TextView>(R.id.tvRank).text = data.indexOf(item).toString()
                }else{
                    helper.itemView.findViewById<TextView>(R.id.tvRank).text = (data.indexOf(item)+1).toString()
                }

                // The circular default avatar appears while the room picture loads and if the load
                // fails. circleCrop rounds the loaded image.
                Glide.with(mContext).load(StaticData.formatImageUrl(item.roomPic))
                        .apply(RequestOptions().placeholder(R.mipmap.nim_avatar_default_circle).error(R.mipmap.nim_avatar_default_circle).circleCrop())
                        .into(helper.itemView.findViewById<ImageView>(R.id.ivRankHead))
                helper.itemView.findViewById<TextView>(R.id.tvRankName).text = item.roomName
                helper.itemView.findViewById<TextView>(R.id.tvRankNum).text = Tools.numformat(item.amount)
            }
        }
    }

    /**
     * This only stores the index and refreshes nothing. Rows already on screen keep their old
     * numbers until the adapter is notified of a change.
     */
    fun setLinePos(pos:Int){
        this.mPos = pos
    }
}
