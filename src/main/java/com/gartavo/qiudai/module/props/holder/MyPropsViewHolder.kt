/*
 * Binds one owned prop (MyPropsBean) into the item_props_mall_hot card. The whole card is
 * registered as a click target and the background and title images load through Glide. Independent
 * checks then set the status label, an expiry tag, a count badge, the name, the remark and an
 * avatar overlay. In every branch each optional view is set to VISIBLE or GONE, so a recycled card
 * does not carry over the previous item's visibility.
 */
package com.gartavo.qiudai.module.props.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.MyPropsBean
import com.gartavo.qiudai.module.utils.TimeTempUtils
import com.gartavo.qiudai.module.widget.PropsImageView
import com.netease.nim.uikit.GlideApp
import com.netease.nim.uikit.QiudaiGlideModule
import com.netease.nim.uikit.common.ui.roundimageview.RoundedImageView
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.util.StaticData
import com.werb.library.MoreViewHolder
import com.werb.library.link.LayoutID

@LayoutID(R.layout.item_props_mall_hot)
class MyPropsViewHolder(values: MutableMap<String, Any>,
                        containerView: View)
    : MoreViewHolder<MyPropsBean>(values, containerView) {

    override fun bindData(data: MyPropsBean, payloads: List<Any>) {

        val layout = containerView.findViewById<ConstraintLayout>(R.id.cl_item)
        // Registers cl_item with the holder's click handling, so taps anywhere on the card reach
        // the list's listener; this runs again on every bind.
        this.addOnClickListener(layout)

        GlideApp.with(containerView.findViewById<PropsImageView>(R.id.iv_bg))
                .load(StaticData.formatImageUrl(data.backgroundPic))
                .into(containerView.findViewById(R.id.iv_bg))


        val pic = data.titlePic
        QiudaiGlideModule.picture(GlideApp.with(containerView.findViewById<ImageView>(R.id.iv_icon)), pic)
                .load(StaticData.formatImageUrl(pic))
                .into(containerView.findViewById(R.id.iv_icon))

        // Label priority: an equipped item shows 已装扮 even when isUse is false, an unused item
        // shows 未使用, and an item in use but not equipped hides the label.
        if (data.isShow) {
            containerView.findViewById<TextView>(R.id.tv_des).text = "已装扮"
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE

        } else if (!data.isUse) {
            containerView.findViewById<TextView>(R.id.tv_des).text = "未使用"
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_des).text = ""
            containerView.findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        }

        // Shows 今日到期 only when TimeTempUtils.isToday accepts the expiry timestamp; any other
        // expiry time hides the tag.
        if (TimeTempUtils.isToday(data.expireTimeStamp)) {
            containerView.findViewById<TextView>(R.id.tv_end).text = "今日到期"
            containerView.findViewById<TextView>(R.id.tv_end).visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.tv_end).visibility = View.GONE
        }

        // A count of 0 or 1 hides the badge, and counts above 99 are capped as text: num 150 shows
        // 99+, while num 42 shows 42.
        if (data.num > 1) {
            containerView.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            val numStr = if (data.num > 99) "99+" else data.num.toString()
            containerView.findViewById<TextView>(R.id.tv_num).text = numStr
        } else {
            containerView.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
        }

        containerView.findViewById<TextView>(R.id.tv_name).text = data.name
        // A null or empty remark is written as an empty string, so the text from a recycled card
        // is cleared.
        containerView.findViewById<TextView>(R.id.tv_cate).text = if (!TextUtils.isEmpty(data.remark))
            data.remark else ""

        // For type 1 the avatar is shown with the logged-in user's avatar from Preferences. If
        // there is no stored user or avatar, the view stays visible but no new image is set.
        if (data.type == 1) {
            containerView.findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.VISIBLE
            val userInfo = Preferences.getUser()
            if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
                containerView.findViewById<RoundedImageView>(R.id.iv_avatar).setImageUrl(userInfo.avatar)
            }
        } else {
            containerView.findViewById<RoundedImageView>(R.id.iv_avatar).visibility = View.GONE
        }
    }
}
