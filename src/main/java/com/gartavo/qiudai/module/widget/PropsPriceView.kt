/*
 * Shows one shop item SKU's duration and its price in two text views inflated from the layout. A
 * num of "-1" shows the permanent label; any other num gets the suffix that unit picks.
 */
package com.gartavo.qiudai.module.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.PropsDetailBean

/**
 * 商城道具时间价格展示View
 */
class PropsPriceView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var tvDay: TextView
    private lateinit var tvPrice: TextView

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        LayoutInflater.from(context).inflate(R.layout.widget_props_price, this)
        tvDay = findViewById(R.id.tv_day)
        tvPrice = findViewById(R.id.tv_price)
    }

    /**
     * Example: num "3" with unit 1 gives "3小时". Any unit other than 0, 1 or 2 leaves tvDay with
     * its earlier text.
     */
    fun setData(data: PropsDetailBean.SkuListBean) {
        if (data.num == "-1") {
            tvDay.text = "永久"
        } else {
            when (data.unit) {
                0 -> {
                    tvDay.text = "${data.num}天"
                }
                1 -> {
                    tvDay.text = "${data.num}小时"
                }
                2 -> {
                    tvDay.text = "${data.num}个"
                }
            }
        }

        // skuPrice is shown as-is through string conversion, with no formatting.
        tvPrice.text = "${data.skuPrice}"
    }
}
