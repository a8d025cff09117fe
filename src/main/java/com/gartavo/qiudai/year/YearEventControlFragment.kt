/*
 * Shows a bottom-anchored dialog for one room with two swipeable pages: an event ranking page and
 * a room task page, with a tab strip bound to the pager. newInstance packs the room id, state and
 * starting tab into arguments. onViewCreated reads them back, and initData then builds both child
 * pages, registers this dialog as their callback target and wires the pager and click handlers.
 * The child pages call back into updateNum, updateRiseMineData, updateHourMineData and
 * showMineInfo to fill header views owned here, and updateTask passes new task data down to the
 * task page.
 */
package com.gartavo.qiudai.year

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.adapter.MyFragmentPagerAdapter
import com.gartavo.qiudai.main.activity.H5CommonActivity
import com.gartavo.qiudai.year.bean.YearMsgTaskModel
import com.gartavo.qiudai.year.bean.YearRankHourModel
import com.gartavo.qiudai.year.bean.YearRankModel
import com.netease.nim.uikit.util.StaticData

import java.util.ArrayList

import kotlinx.android.synthetic.main.dialog_year_event_control_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import android.graphics.Color
import com.gartavo.qiudai.year.widght.ColorTransitionPagerTitleView

class YearEventControlFragment : DialogFragment(), YearTaskFragment.UpdateNumListener,
    YearEventFragment.UpdateRankMineListener {

    companion object {
        /**
         * Puts the values in the arguments bundle rather than fields, so they survive fragment
         * recreation. The keys must match the ones read back in onViewCreated.
         */
        fun newInstance(
            roomId: String,
            state: String,
            type: Int
        ): YearEventControlFragment {
            val fragment = YearEventControlFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("state", state)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated, so reading it or state any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomId: String
    private lateinit var state: String
    private var type: Int = 0
    /**
     * Flipped on every tap of ivClickHot. The tap sets tvTipsDetail's visibility from the value
     * held before the flip.
     */
    private var isShowTaskTips = false
    private lateinit var tabFragment: YearEventFragment
    /**
     * Created in initData. updateTask reaches the task page only through this reference, so it
     * must not be called before the view is created.
     */
    private lateinit var tabFragment1: YearTaskFragment

    /**
     * Order must match the fragment list built in initData: index 0 is the ranking page and index
     * 1 is the task page. Its size also sets the number of tabs.
     */
    val pagesTittle = arrayOf("活动榜单", "房间任务")

    init {
        setCancelable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_year_event_control_layout, container, false)
        setCancelable(true)
        return view
    }

    /**
     * The dialog's window exists only once the dialog is created, so window attributes are applied
     * here rather than in onCreateView. The height is 500 dp converted to pixels, the width is
     * full screen, and the content behind is dimmed by 0.6.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window!!.attributes
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                android.R.color.transparent
            )
        )
        params.gravity = Gravity.BOTTOM
        params.height = Tools.dip2px(activity, 500f)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.dimAmount = 0.6f
        params.windowAnimations = R.style.luckBoxAnim
        window.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty room id, the shown default state and tab 0.
        roomId = arguments?.getString("roomId", "") ?: ""
        state = arguments?.getString("state", "N进30") ?: "N进30"
        type = arguments?.getInt("type", 0) ?: 0

        initData()
    }

    private fun initData() {
        val list: MutableList<Fragment> = ArrayList()

        tabFragment = YearEventFragment.newInstance(roomId, state)
        tabFragment1 = YearTaskFragment.newInstance(roomId)

        list.add(tabFragment)
        list.add(tabFragment1)

        tabFragment.setRankMineListener(this)
        tabFragment1.setUpdateListener(this)

        // Called before the adapter is set. ViewPagerHelper.bind only adds a page-change listener,
        // so it does not need the adapter yet.
        initMagicIndicator()

        vpControl.adapter = MyFragmentPagerAdapter(
            childFragmentManager,
            list
        )

        //点击活动详情
        tvEventPage.setOnClickListener {
            val intent = Intent(activity, H5CommonActivity::class.java)
            intent.putExtra("url", StaticData.yearEventPage)
            intent.putExtra("title", "夏日盛典")
            activity!!.startActivityForResult(intent, 1)
        }
        ivClickHot.setOnClickListener {
            if (isShowTaskTips) {
                tvTipsDetail.visibility = View.VISIBLE
            } else {
                tvTipsDetail.visibility = View.GONE
            }
            isShowTaskTips = !isShowTaskTips
        }
        // Type 0 opens on the ranking page. Any other value opens on the task page and hides the
        // own-room row, which belongs to the ranking page.
        if (type == 0) {
            vpControl.currentItem = 0
        } else {
            vpControl.currentItem = 1
            cslMineInfo.visibility = View.GONE
        }
        // Registered after the starting page is set, so it reacts only to later page changes. Page
        // 0 shows the event-detail link, and page 1 shows the task tips and hides the own-room
        // row.
        vpControl.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tvEventPage.visibility = View.VISIBLE
                    cslTaskTips.visibility = View.GONE
                } else {
                    tvEventPage.visibility = View.GONE
                    cslTaskTips.visibility = View.VISIBLE
                    cslMineInfo.visibility = View.GONE
                }

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    private fun initMagicIndicator() {
        // A scroll pivot of 0.8 keeps the selected tab toward the right side of the strip while it
        // scrolls.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagesTittle.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerConterlTitleView = ColorTransitionPagerTitleView(context)
                simplePagerConterlTitleView.text = pagesTittle[index]
                simplePagerConterlTitleView.normalColor = Color.parseColor("#ffffff")
                simplePagerConterlTitleView.selectedColor = Color.WHITE
                // Tapping a tab moves the pager to that page. It also sets the own-room row
                // directly: hidden on the task tab and shown on the ranking tab.
                simplePagerConterlTitleView.setOnClickListener {
                    vpControl.currentItem = index
                    if (1 == index) {
                        cslMineInfo.visibility = View.GONE
                    } else {
                        cslMineInfo.visibility = View.VISIBLE
                    }

                }
                return simplePagerConterlTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed 20 dp width instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.WHITE)
                return indicator
            }
        }
        miTitleTab.navigator = commonNavigator
        ViewPagerHelper.bind(miTitleTab, vpControl)
    }

    /**
     * Adds the dialog to the back stack, so the back key pops it like a fragment. Committing with
     * state loss allowed means showing after onSaveInstanceState does not throw, but the
     * transaction may be lost. The return value is the back-stack entry id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this@YearEventControlFragment, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }

    /**
     * Called by the task page. TextUtils.isEmpty treats null and "" alike, and either case shows
     * the label followed by 0.
     */
    override fun updateNum(num: String) {
        if (TextUtils.isEmpty(num)) {
            tvTaskNum.text = getString(R.string.string_year_task_num) + "0"
        } else {
            tvTaskNum.text = getString(R.string.string_year_task_num) + num
        }
    }

    /**
     * Called by the ranking page with the room's own total-ranking entry. A null model leaves the
     * row unchanged. An empty rank shows ivLossRank in place of the number, and the room picture
     * is loaded as a circle, with the default avatar used while loading and on error.
     */
    override fun updateRiseMineData(model: YearRankModel.CurrentRoomBean?) {
        if (null != model) {
            if (TextUtils.isEmpty(model.rank)) {
                ivLossRank.visibility = View.VISIBLE
                tvMineRank.visibility = View.GONE
            } else {
                ivLossRank.visibility = View.GONE
                tvMineRank.visibility = View.VISIBLE
                tvMineRank.text = model.rank
            }
            Glide.with(this)
                .load(StaticData.formatImageUrl(model.roomPic))
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.nim_avatar_default_circle)
                        .error(R.mipmap.nim_avatar_default_circle)
                        .circleCrop()
                )
                .into(ivMineRankHead)

            tvMineRankName.text = model.roomName
            tvMineRankNum.text = Tools.numformat(model.amount)
        }
    }

    /**
     * Same row and rules as updateRiseMineData, fed from the hourly ranking model, so whichever
     * callback runs last decides what the row shows.
     */
    override fun updateHourMineData(model: YearRankHourModel.CurrentRoomBean?) {
        if (null != model) {
            if (TextUtils.isEmpty(model.rank)) {
                ivLossRank.visibility = View.VISIBLE
                tvMineRank.visibility = View.GONE
            } else {
                ivLossRank.visibility = View.GONE
                tvMineRank.visibility = View.VISIBLE
                tvMineRank.text = model.rank
            }
            Glide.with(this)
                .load(StaticData.formatImageUrl(model.roomPic))
                .apply(
                    RequestOptions()
                        .placeholder(R.mipmap.nim_avatar_default_circle)
                        .error(R.mipmap.nim_avatar_default_circle)
                        .circleCrop()
                )
                .into(ivMineRankHead)

            tvMineRankName.text = model.roomName
            tvMineRankNum.text = Tools.numformat(model.amount)
        }
    }

    /**
     * Lets the ranking page show or hide the own-room row. Tab taps and page changes here also set
     * it, and the last writer wins.
     */
    override fun showMineInfo(isSow: Boolean) {
        if (isSow) {
            cslMineInfo.visibility = View.VISIBLE
        } else {
            cslMineInfo.visibility = View.GONE
        }
    }

    /**
     * Forwards server task data to the task page.
     */
    fun updateTask(taskModel: YearMsgTaskModel) {
        if (tabFragment1 != null) {
            tabFragment1.updateTask(taskModel)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
