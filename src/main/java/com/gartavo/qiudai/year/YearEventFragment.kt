/*
 * Shows a three-page pager of room rank lists under a tab strip, giving each page the roomId read
 * from the arguments. The hourly and rise pages report the current room's entry back through this
 * fragment, which passes it unchanged to the UpdateRankMineListener set from outside. Page changes
 * also tell that listener whether to show that entry. The listener is lateinit, so
 * setRankMineListener must run before a child calls back or a page is selected.
 */
package com.gartavo.qiudai.year

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.adapter.MyFragmentPagerAdapter
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.year.bean.YearRankHourModel
import com.gartavo.qiudai.year.bean.YearRankModel
import com.gartavo.qiudai.year.widght.SimplePagerTitleView
import android.content.Context
import android.graphics.Color
import kotlinx.android.synthetic.main.fragment_year_event_layout.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class YearEventFragment : BaseFragment(), YearEventDetailHourFragment.UpdateHourRankListener,
    YearEventDetailFragment.UpdateRiseRankListener {
    private lateinit var roomId: String
    private lateinit var state: String
    /**
     * Tab titles by page index; the order must match the order in which fragments are added in
     * initView.
     */
    val pagesTittle = arrayOf("小时榜", "N进30", "用户榜")
    private lateinit var tabFragment: YearEventDetailHourFragment
    private lateinit var tabFragment1: YearEventDetailFragment

    override fun initView() {
        // A missing key or null value gives the default, and the elvis covers absent arguments, so
        // roomId is "" rather than null.
        roomId = arguments?.getString("roomId", "") ?: ""
        state = arguments?.getString("state", "N进30") ?: "N进30"
        // The second tab is titled with the passed-in state
        pagesTittle[1] = state
        // Add order fixes page indices: 0 is hourly, 1 is rise, 2 is user rank; onPageSelected
        // depends on index 2.
        val fragments: MutableList<Fragment> = ArrayList()
        tabFragment = YearEventDetailHourFragment.newInstance(roomId)
        tabFragment1 = YearEventDetailFragment.newInstance(roomId)
        val fragment = YearEventUserRankFragment.newInstance(roomId)
        fragments.add(tabFragment)
        fragments.add(tabFragment1)
        fragments.add(fragment)
        // Registering this fragment routes the children's callbacks into updateHourMineData and
        // updateRiseMineData below.
        tabFragment.setHourRankListener(this)
        tabFragment1.setRiseRankListener(this)
        initMagicIndicator()
        vpRank.setAdapter(MyFragmentPagerAdapter(childFragmentManager, fragments))
        vpRank.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Example: selecting page 2 (user rank) hides the entry, and pages 0 and 1 show
                // it. ViewPager does not call this for the page shown at setup, so only later
                // changes reach the listener.
                if (2 == position) {
                    listener.showMineInfo(false)
                } else {
                    listener.showMineInfo(true)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagesTittle.size
            }

            // Built once per index; tapping a title moves the pager to the same index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = pagesTittle[index]
                simplePagerTitleView.textSize = 17f
                // Only horizontal padding changes, 15dp converted to pixels; vertical padding is
                // kept.
                simplePagerTitleView.setPadding(Tools.dip2px(activity, 15f), simplePagerTitleView.paddingTop, Tools.dip2px(activity, 15f), simplePagerTitleView.paddingBottom)
                // Normal and selected colours are both white, so colour does not mark the selected
                // tab.
                simplePagerTitleView.normalColor = Color.parseColor("#ffffff")
                simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                simplePagerTitleView.setOnClickListener { vpRank.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // 隐藏指示器
                return null
            }
        }
        miRank.setNavigator(commonNavigator)
        // Binding keeps the strip's scroll and selection in step with the pager's swipes.
        ViewPagerHelper.bind(miRank, vpRank)
    }

    /**
     * Forwards without changes; a null model from the child is passed through as null.
     */
    override fun updateHourMineData(model: YearRankHourModel.CurrentRoomBean?) {
        listener.updateHourMineData(model)
    }

    override fun updateRiseMineData(model: YearRankModel.CurrentRoomBean?) {
        listener.updateRiseMineData(model)
    }

    /**
     * Implemented by the host: the two update methods receive the current room's data from each
     * list, and showMineInfo gets false only on the user rank page.
     */
    interface UpdateRankMineListener {
        fun updateHourMineData(model: YearRankHourModel.CurrentRoomBean?)
        fun updateRiseMineData(model: YearRankModel.CurrentRoomBean?)
        fun showMineInfo(isSow: Boolean)
    }

    private lateinit var listener: UpdateRankMineListener

    fun setRankMineListener(mListener: UpdateRankMineListener) {
        listener = mListener
    }

    override fun layoutId(): Int {
        return R.layout.fragment_year_event_layout
    }

    override fun lazyLoad() {}
    fun setData() {

    }

    companion object {
        /**
         * Stores roomId and state in the arguments so initView can read them back when the
         * fragment is created again.
         */
        fun newInstance(roomId: String, state: String): YearEventFragment {
            val fragment = YearEventFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
