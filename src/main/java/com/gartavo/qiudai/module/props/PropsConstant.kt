package com.gartavo.qiudai.module.props

/**
 * These values are matched against category ids in PropsCateViewHolder to pick each category's
 * icon.
 */
object PropsConstant {

    //上麦
    const val MIC = "1"

    //装饰
    const val SHOW = "4"

    //气泡
    const val BUBBLE = "5"

    //弹幕
    const val DANMU = "7"

    //勋章
    const val MEDAL = "8"

    const val NO = "9"

}
