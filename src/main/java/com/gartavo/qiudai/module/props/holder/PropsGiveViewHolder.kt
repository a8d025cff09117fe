/*
 * Binds one related user (FollowBean.ContentBean) in the list for giving a prop. It makes the give
 * button the click target, fills the avatar, nickname and an ID line, and styles a relation label.
 */
package com.gartavo.qiudai.module.props.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.FollowBean
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_give)
class PropsGiveViewHolder(values: MutableMap<String, Any>,
                          containerView: View)
    : MoreViewHolder<FollowBean.ContentBean>(values, containerView) {

    override fun bindData(data: FollowBean.ContentBean, payloads: List<Any>) {
        this.addOnClickListener(containerView.findViewById<TextView>(R.id.btn_give))
        containerView.findViewById<RoundedImageView>(R.id.iv_avatar).setImageUrl(data.headPic)
        containerView.findViewById<TextView>(R.id.tv_nickname).text = data.nickname
        // The uid is shown with a prefix, so uid 1234 shows "ID: 1234".
        containerView.findViewById<TextView>(R.id.tv_uid).text = "ID: " + data.uid
        // The label is made visible first so that relation 1 or 2 shows it even on a recycled row
        // that had hidden it; any other relation hides it again.
        containerView.findViewById<TextView>(R.id.tv_label).visibility = View.VISIBLE
        when (data.relation) {
            1 -> {//粉丝
                containerView.findViewById<TextView>(R.id.tv_label).text = "粉丝"
                containerView.findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.drawable.shape_props_fans_label)
                containerView.findViewById<TextView>(R.id.tv_label).setTextColor(Color.parseColor("#fe5746"))
            }
            2 -> {//关注
                containerView.findViewById<TextView>(R.id.tv_label).text = "关注"
                containerView.findViewById<TextView>(R.id.tv_label).setBackgroundResource(R.drawable.shape_props_follow_label)
                containerView.findViewById<TextView>(R.id.tv_label).setTextColor(Color.parseColor("#6a9ef2"))
            }
            else -> {
                containerView.findViewById<TextView>(R.id.tv_label).visibility = View.GONE
            }
        }
    }
}
