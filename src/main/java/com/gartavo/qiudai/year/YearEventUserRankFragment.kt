/*
 * Shows a nested two-tab pager inside the user rank page, where both tabs are
 * YearUserRankDetailFragment for the same room and differ only by a type string. initView builds
 * the children and then the tab strip. The tab strip's adapter supplies clip-style titles and one
 * rounded line indicator. ViewPagerHelper links the strip to the pager, so swiping and tapping
 * keep them in step.
 */
package com.gartavo.qiudai.year

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gartavo.qiudai.R
import com.gartavo.qiudai.guide.adapter.MyFragmentPagerAdapter
import com.gartavo.qiudai.module.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_year_event_rank_layout.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class YearEventUserRankFragment : BaseFragment() {
    /**
     * Titles by index; the first title goes with type "1" and the second with type "2".
     */
    val pagesTittle = arrayOf("送礼榜", "收礼榜")
    private lateinit var roomId: String

    override fun initView() {
        // Absent arguments or key give an empty roomId; this fragment passes it on unchecked.
        roomId = arguments?.getString("roomId", "") ?: ""
        val fragments: MutableList<Fragment> = ArrayList()
        // The first argument is the only difference between the two children; swapping the strings
        // would swap which list each title shows.
        val tabFragment = YearUserRankDetailFragment.newInstance("1", roomId)
        val tabFragment1 = YearUserRankDetailFragment.newInstance("2", roomId)
        fragments.add(tabFragment)
        fragments.add(tabFragment1)
        initMagicIndicator()
        vpUserRank.setAdapter(MyFragmentPagerAdapter(childFragmentManager, fragments))
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagesTittle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                // Each title uses textColor as its base colour. clipColor is the same white with
                // partial alpha, used where the view draws its clipped part.
                clipPagerTitleView.text = pagesTittle[index]
                clipPagerTitleView.textColor = Color.parseColor("#ffffff")
                clipPagerTitleView.clipColor = Color.parseColor("#99ffffff")
                // The index is captured by the listener, so each title selects its own page.
                clipPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        vpUserRank.setCurrentItem(index)
                    }
                })
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Worked example at density 2: lineHeight is 54px and linePadding is 2px.
                val lineHeight = UIUtil.dip2px(context, 27.0).toFloat()
                val linePadding = UIUtil.dip2px(context, 1.0).toFloat()
                // Worked example at density 2: 54 - 2 * 2 gives a 50px indicator, so it is inset
                // by one padding top and bottom.
                indicator.lineHeight = lineHeight - 2 * linePadding
                // A radius of half the height (25px in the example) gives fully rounded ends.
                indicator.roundRadius = indicator.lineHeight / 2
                indicator.yOffset = linePadding
                // One colour is given, so every tab's indicator is the same blue.
                indicator.setColors(Color.parseColor("#24a5ff"))
                return indicator
            }

        }
        miUserRank.setNavigator(commonNavigator)
        // Without this binding the indicator would not follow swipes on vpUserRank.
        ViewPagerHelper.bind(miUserRank, vpUserRank)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_year_event_rank_layout
    }

    override fun lazyLoad() {

    }

    companion object {
        /**
         * Only roomId is stored; initView reads it back from the arguments.
         */
        fun newInstance(roomId: String): YearEventUserRankFragment {
            val fragment = YearEventUserRankFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
