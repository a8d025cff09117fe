/*
 * Binds a category tab (PropsListBean) in the props mall. It sizes the tab to a fixed share of the
 * screen, picks a built-in icon from the category id, sets the name and decides whether the new
 * badge shows. The badge compares the category's newDate with a string that this holder only reads
 * from Preferences.
 */
package com.gartavo.qiudai.module.props.holder

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsListBean
import com.gartavo.qiudai.module.props.PropsConstant
import com.netease.nim.uikit.config.preference.Preferences
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_mall_category)
class PropsCateViewHolder(values: MutableMap<String, Any>,
                          containerView: View)
    : MoreViewHolder<PropsListBean>(values, containerView) {

    override fun bindData(data: PropsListBean, payloads: List<Any>) {

        val layout = containerView.findViewById<ConstraintLayout>(R.id.cl_cate)
        this.addOnClickListener(layout)
        // Each category takes a fifth of the screen width
        val context: Context = containerView.context
        val resources: Resources = context.getResources()
        // This is integer division, so a 1080-pixel-wide display gives each tab 216 pixels.
        val width = resources.getDisplayMetrics().widthPixels / 5

        val layout2 = containerView.findViewById<ConstraintLayout>(R.id.cl_cate)
        // layout2 is the same cl_cate view as layout; its params are changed in place and assigned
        // back so that the new width is applied.
        val param: ViewGroup.LayoutParams = layout2.layoutParams
        param.width = width
        containerView.findViewById<ConstraintLayout>(R.id.cl_cate).layoutParams = param

        // The id is matched against the PropsConstant strings. An id with no branch leaves the
        // icon as the layout or an earlier bind set it.
        when (data.id) {
            PropsConstant.MIC -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_1)
            PropsConstant.SHOW -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_2)
            PropsConstant.BUBBLE -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_3)
            PropsConstant.MEDAL -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_4)
            PropsConstant.NO -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_5)
            PropsConstant.DANMU -> containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_props_mall_6)
        }

        containerView.findViewById<TextView>(R.id.tv_name).text = data.categoryName

        // The "new" badge stays until the stored date matches the category's latest date
        val oldDate = Preferences.getString("props_cate_id_" + data.id)
        if (oldDate != null && data.newDate.toString() == oldDate) {
            containerView.findViewById<ImageView>(R.id.iv_new).visibility = View.GONE
        } else {
            containerView.findViewById<ImageView>(R.id.iv_new).visibility = View.VISIBLE
        }
    }
}
