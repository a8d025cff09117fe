/*
 * Binds a MedalViewBeanV2 into the same tile layout that PropsCateItemViewHolder uses. It loads
 * the background and title images through GlideApp, after passing their URLs through
 * StaticData.formatImageUrl, and then sets the name. It registers no click target and does not
 * touch the lock or description views.
 */
package com.gartavo.qiudai.module.props.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.MedalViewBeanV2
import com.gartavo.qiudai.module.widget.PropsImageView
import com.netease.nim.uikit.GlideApp
import com.netease.nim.uikit.QiudaiGlideModule
import com.netease.nim.uikit.util.StaticData
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_mall_cate_item)
class MedalViewV2Holder(values: MutableMap<String, Any>,
                        containerView: View)
    : MoreViewHolder<MedalViewBeanV2>(values, containerView) {

    override fun bindData(data: MedalViewBeanV2, payloads: List<Any>) {

        GlideApp.with(containerView.findViewById<PropsImageView>(R.id.iv_bg))
                .load(StaticData.formatImageUrl(data.backgroundPic))
                .into(containerView.findViewById(R.id.iv_bg))


        val pic = data.titlePic
        // The title request goes through QiudaiGlideModule.picture with the raw pic value before
        // the formatted URL is loaded, the same pattern the other holders use.
        QiudaiGlideModule.picture(GlideApp.with(containerView.findViewById<ImageView>(R.id.iv_icon)), pic)
                .load(StaticData.formatImageUrl(pic))
                .into(containerView.findViewById(R.id.iv_icon))


        containerView.findViewById<TextView>(R.id.tv_name).text = data.name
    }
}
