/*
 * Binds a PropsOrderBean into an order-history row for display only, with no click target
 * registered. The background goes through RoundedImageView.setImageUrl, while the title picture is
 * loaded with Glide after QiudaiGlideModule.picture. Both URLs are first passed through
 * StaticData.formatImageUrl. The text views combine fixed label prefixes with the order id, specs,
 * amount and creation time.
 */
package com.gartavo.qiudai.module.props.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsOrderBean
import com.netease.nim.uikit.GlideApp
import com.netease.nim.uikit.QiudaiGlideModule
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.netease.nim.uikit.util.StaticData
import com.sobot.chat.utils.DateUtil
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(layoutId = R.layout.item_props_order)
class PropsOrderViewHolder(values: MutableMap<String, Any>, containerView: View) :
    MoreViewHolder<PropsOrderBean>(values, containerView) {

    override fun bindData(data: PropsOrderBean, payloads: List<Any>) {
        containerView.findViewById<RoundedImageView>(R.id.iv_bg)
            .setImageUrl(StaticData.formatImageUrl(data.backgroundPic))
        val titlePic = data.titlePic
        // titlePic is given raw to QiudaiGlideModule.picture, and only the load call uses the
        // formatted URL.
        QiudaiGlideModule.picture(GlideApp.with(containerView.findViewById<ImageView>(R.id.iv_icon)), titlePic)
            .load(StaticData.formatImageUrl(titlePic))
            .into(containerView.findViewById<ImageView>(R.id.iv_icon))
        containerView.findViewById<TextView>(R.id.tv_order).apply {
            // The id is placed after a fixed label prefix; a string template prints a null value
            // as the text null.
            text = "订单编号：${data.id}"
        }
        containerView.findViewById<TextView>(R.id.tv_name).apply {
            text = data.goodsName
        }
        containerView.findViewById<TextView>(R.id.tv_des).apply {
            text = data.remark
        }
        containerView.findViewById<TextView>(R.id.tv_num).apply {
            text = "规格：${data.specs}"
        }
        containerView.findViewById<TextView>(R.id.tv_diamond).apply {
            // The amount is shown as a bare number with no prefix, since the diamond icon next to
            // it in the layout serves as the label.
            text = "${data.orderAmount}"
        }
        containerView.findViewById<TextView>(R.id.tv_date).apply {
            // createTime is converted by DateUtil.toDate with DateUtil.DATE_FORMAT before it is
            // appended to the label.
            text = "下单时间：${DateUtil.toDate(data.createTime,DateUtil.DATE_FORMAT)}"
        }
    }
}
