/*
 * Binds one PropsItemBean into a mall list row. It loads the background and preview pictures with
 * Glide, fills the name and category text, toggles a lock icon from isBuy, and shows a
 * wealth-level line only when wealthLevel is positive. Every toggled view is set in both branches,
 * so a recycled row never keeps the previous item's visibility.
 */
package com.gartavo.qiudai.module.props.holder

import android.text.TextUtils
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

@LayoutID(layoutId = R.layout.item_props_mall_hot)
class PropsListViewHolder(values: MutableMap<String, Any>, containerView: View) :
    MoreViewHolder<PropsItemBean>(values, containerView) {

    override fun bindData(data: PropsItemBean, payloads: List<Any>) {
        val clItem = containerView.findViewById<ConstraintLayout>(R.id.cl_item)
        // Hands cl_item to the base holder's addOnClickListener, so the tap on this row is handled
        // outside this holder.
        addOnClickListener(clItem)
        GlideApp.with(containerView.findViewById<PropsImageView>(R.id.iv_bg))
            .load(StaticData.formatImageUrl(data.backgroundPic))
            .into(containerView.findViewById<PropsImageView>(R.id.iv_bg))
        val prePic = data.prePic
        // prePic is passed raw to QiudaiGlideModule.picture together with the request manager, and
        // only the load itself uses the StaticData.formatImageUrl form.
        QiudaiGlideModule.picture(GlideApp.with(containerView.findViewById<ImageView>(R.id.iv_icon)), prePic)
            .load(StaticData.formatImageUrl(prePic))
            .into(containerView.findViewById<ImageView>(R.id.iv_icon))

        containerView.findViewById<TextView>(R.id.tv_name).apply {
            text = data.goodsName
        }
        containerView.findViewById<TextView>(R.id.tv_cate).apply {
            // A null or empty propTypeName writes an empty string, so the category from a
            // previously bound item is cleared.
            text = if (!TextUtils.isEmpty(data.propTypeName)) data.propTypeName else ""
        }

        // Only isBuy equal to 0 hides the lock; any other value, including negatives, shows it.
        if (data.isBuy == 0) {
            containerView.findViewById<ImageView>(R.id.iv_lock).visibility = View.GONE
        } else {
            containerView.findViewById<ImageView>(R.id.iv_lock).visibility = View.VISIBLE
        }

        // A zero or negative level hides tv_des entirely.
        if (data.wealthLevel > 0) {
            // The level gets a trailing underscore before lookup, e.g. wealthLevel 3 becomes "3_",
            // and the result is formatted into str_props_wealth_buy.
            val wealthLv = DaiDaiStrUtils.getWealthLv("${data.wealthLevel}_")
            containerView.findViewById<TextView>(R.id.tv_des).apply {
                setText(DemoCache.getContext().getString(R.string.str_props_wealth_buy,wealthLv))
            }
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        }

    }
}
