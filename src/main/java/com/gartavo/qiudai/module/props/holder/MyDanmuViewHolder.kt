/*
 * Binds a MyPropsBean in the owned danmu list by showing only its count with the unit 条 appended,
 * so num 3 shows "3条".
 */
package com.gartavo.qiudai.module.props.holder

import android.view.View
import android.widget.TextView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.MyPropsBean
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_danmu_my)
class MyDanmuViewHolder(values: MutableMap<String, Any>,
                        containerView: View)
    : MoreViewHolder<MyPropsBean>(values, containerView) {

    override fun bindData(data: MyPropsBean, payloads: List<Any>) {
        containerView.findViewById<TextView>(R.id.tv_num).text = "${data.num}条"
    }
}
