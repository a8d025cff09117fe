/*
 * Hands a whole category row to PropsListView by passing the category name and item list to its
 * setData.
 */
package com.gartavo.qiudai.module.props.holder

import android.view.View

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsListItemBean
import com.gartavo.qiudai.module.widget.PropsListView
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_list)
class PropsHotViewHolder(values: MutableMap<String, Any>,
                          containerView: View)
    : MoreViewHolder<PropsListItemBean>(values, containerView) {

    override fun bindData(data: PropsListItemBean, payloads: List<Any>) {
        // setData is skipped when the list is null or empty or the root is not a PropsListView, so
        // the view keeps whatever it last showed.
        if (containerView is PropsListView && data.list != null && data.list.size > 0) {
            (containerView as PropsListView).setData(data.categoryName, data.list)
        }
    }
}
