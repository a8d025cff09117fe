/*
 * An adapter that binds head-image entries to circular thumbnails. It picks how the image URL is
 * built from sex and imageStates, shows an add badge for some entries, and registers the image as
 * a child click target.
 */
package com.gartavo.qiudai.guide.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gartavo.qiudai.R
import com.gartavo.qiudai.guide.bean.HeadImageModel
import com.netease.nim.uikit.util.StaticData

import kotlinx.android.synthetic.main.item_base_info_img_layout.view.*

class HeadImgAdapter : BaseQuickAdapter<HeadImageModel, BaseViewHolder>(R.layout.item_base_info_img_layout) {

    override fun convert(helper: BaseViewHolder?, item: HeadImageModel?) {
        if (item == null || helper == null) return
        // Default URL: for sex 0 or 1 it stays formatted. Otherwise imageStates 1 uses picApp
        // unchanged, imageStates 2 formats it, and any other value keeps this default.
        var imgUrl = StaticData.formatImageUrl(item.picApp)
        if (item.sex == 0 || 1 == item.sex) {
            imgUrl = StaticData.formatImageUrl(item.picApp)

        } else if (1 == item.imageStates){
            imgUrl =  item.picApp

        } else if (2 == item.imageStates){

            imgUrl = StaticData.formatImageUrl(item.picApp)
        }
        // The badge shows only for sex 2 when picApp does not contain "icon_add_n"; sex 2 with
        // "icon_add_n", and every other sex, hides it.
        if (2 == item.sex) {
            if(item.picApp.contains("icon_add_n")){
                helper.itemView.ivAddIcon.visibility = View.GONE
            }else{
                helper.itemView.ivAddIcon.visibility = View.VISIBLE
            }
        } else {
            helper.itemView.ivAddIcon.visibility = View.GONE
        }

        // The default circle image serves as both placeholder and error image, so a failed load
        // still shows a round thumbnail.
        Glide.with(mContext).load(imgUrl)
                .apply(
                        RequestOptions().placeholder(R.mipmap.ic_default_circle)
                                .error(R.mipmap.ic_default_circle).circleCrop()
                ).into(helper.itemView.ivHeadImg)
        //添加必须添加这句代码否则没效果
        helper.addOnClickListener(com.valvavia.tita.daidai.R.id.ivHeadImg)
    }
}
