/*
 * Binds one mall item (PropsItemBean) into a tile. It registers the tile as a click target, loads
 * the background and title images, sets the goods name, and toggles a lock icon and a
 * wealth-requirement line.
 */
package com.gartavo.qiudai.module.props.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsItemBean
import com.gartavo.qiudai.module.widget.PropsImageView
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.GlideApp
import com.netease.nim.uikit.QiudaiGlideModule
import com.netease.nim.uikit.util.DaiDaiStrUtils
import com.netease.nim.uikit.util.StaticData
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_mall_cate_item)
class PropsCateItemViewHolder(values: MutableMap<String, Any>,
                              containerView: View)
    : MoreViewHolder<PropsItemBean>(values, containerView) {

    override fun bindData(data: PropsItemBean, payloads: List<Any>) {

        val layout = containerView.findViewById<ConstraintLayout>(R.id.cl_item)
        this.addOnClickListener(layout)

        GlideApp.with(containerView.findViewById<PropsImageView>(R.id.iv_bg))
                .load(StaticData.formatImageUrl(data.backgroundPic))
                .into(containerView.findViewById(R.id.iv_bg))


        val pic = data.titlePic
        QiudaiGlideModule.picture(GlideApp.with(containerView.findViewById<ImageView>(R.id.iv_icon)), pic)
                .load(StaticData.formatImageUrl(pic))
                .into(containerView.findViewById(R.id.iv_icon))

        containerView.findViewById<TextView>(R.id.tv_name).text = data.goodsName

        // An isBuy of 0 hides the lock, and any other value shows it.
        if (data.isBuy == 0) {
            containerView.findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
        } else {
            containerView.findViewById<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
        }

        // A positive wealthLevel is passed to DaiDaiStrUtils.getWealthLv with an underscore
        // appended, so level 3 becomes "3_", and the result is formatted into
        // str_props_wealth_buy. Zero or a negative level hides the line.
        if (data.wealthLevel > 0) {
            val wealthStr = DaiDaiStrUtils.getWealthLv(data.wealthLevel.toString() + "_")
            containerView.findViewById<TextView>(R.id.tv_des).text =
                    DemoCache.getContext().getString(R.string.str_props_wealth_buy, wealthStr)
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        }

    }
}
