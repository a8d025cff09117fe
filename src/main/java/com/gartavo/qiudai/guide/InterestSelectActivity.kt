/*
 * Runs the interest-picking step of the guide flow, where the user must choose categories across
 * two pages before entering the main screen. initView builds the game and recreation fragments and
 * registers this activity as the listener of both, so each selection change calls refreshView,
 * which enables the next button once at least two items are selected. Tapping next merges both
 * fragments' lists and nextStep validates them and uploads the checked category ids; success, like
 * skip, records the improve flag and opens MainActivity. The back key is swallowed, so leaving the
 * screen depends on those two paths.
 */
package com.gartavo.qiudai.guide

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gartavo.qiudai.R
import com.gartavo.qiudai.guide.adapter.MyFragmentPagerAdapter
import com.gartavo.qiudai.guide.adapter.ScaleCircleNavigator
import com.gartavo.qiudai.guide.fragment.GameSelectFragment
import com.gartavo.qiudai.guide.fragment.RecreationSelectFragment
import com.gartavo.qiudai.main.activity.MainActivity
import com.gartavo.qiudai.main.model.GameBean
import com.gartavo.qiudai.module.base.BaseActivity
import com.gartavo.qiudai.module.data.ImproveDataUtil
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import okhttp3.Call

class InterestSelectActivity : BaseActivity(), View.OnClickListener,
    GameSelectFragment.SelectGameListener, RecreationSelectFragment.SelectRecreationListener {


    /**
     * Assigned in initView; onClick and refreshView read both fragments, so they must not run
     * before initView.
     */
    private lateinit var tabFragment: GameSelectFragment
    private lateinit var tabFragment1: RecreationSelectFragment

    /**
     * Only the array's size is used, to set the number of indicator dots (2), which matches the
     * two fragments added in initView.
     */
    private val pagesTittle = arrayOf("游戏", "娱乐")

    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_interest_select_layout
    }

    override fun initView() {
        val mFragments = arrayListOf<Fragment>()
        tabFragment = GameSelectFragment.newInstance()
        tabFragment1 = RecreationSelectFragment.newInstance()

        mFragments.add(tabFragment)
        mFragments.add(tabFragment1)
        // Registering this activity lets each fragment call gameListener or recreationListener on
        // a selection change, and those call refreshView.
        tabFragment.setGameListener(this)
        tabFragment1.setRecreationListener(this)
        initMagicIndicator()
        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        val mAdapter = MyFragmentPagerAdapter(supportFragmentManager, mFragments)
        mViewPager.adapter = mAdapter
        findViewById<TextView>(R.id.tvInterestNext).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSkip).setOnClickListener(this)
    }

    private fun initMagicIndicator() {
        val navigator = ScaleCircleNavigator(this)
        navigator.setCircleCount(pagesTittle.size)
        navigator.setNormalCircleColor(Color.parseColor("#dacdff"))
        navigator.setSelectedCircleColor(Color.parseColor("#beaafa"))
        // A tapped dot jumps the pager to that page; the bind call below moves the dots when the
        // page is swiped.
        navigator.setCircleClickListener(object : ScaleCircleNavigator.OnCircleClickListener {
            override fun onClick(index: Int) {
                findViewById<ViewPager>(R.id.mViewPager).currentItem = index
            }
        })
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = navigator
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.mViewPager)
        )
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tvInterestNext)) {
            // The two fragment lists are joined, so the limits in nextStep apply to games and
            // recreation taken together.
            val gameSelectData = tabFragment.getGameSelectData()
            val selectData = tabFragment1.getSelectData()
            nextStep(gameSelectData + selectData)
        } else if (v == findViewById<TextView>(R.id.tvSkip)) {
            // Skipping clears the improve flag and tells MainActivity not to show recommendations,
            // unlike the success path in nextStep.
            ImproveDataUtil.getInstance().setHasImprove(false)
            DemoCache.setIsPerfectData(false)
            val intent = Intent()
            intent.putExtra("isShowRecommend", false)
            MainActivity.start(this, intent)
            finish()
        }
    }

    private fun nextStep(listData: List<GameBean>) {
        val user = Preferences.getUser()
        // Without a stored user or uid the tap does nothing and shows no message.
        if (user == null || TextUtils.isEmpty(user.uid)) {
            return
        }
        val uid = user.uid
        // The upper limit is checked against the size of the whole merged list, while the lower
        // limit below counts only entries whose isChecked is true.
        if (listData.size > 12) {
            showToast(DemoCache.getContext().getString(R.string.msg_res_data_step4_check_tip2))
            return
        }
        var checkNum = 0
        var categoryIds = ""
        for (data in listData) {
            if (data.isChecked()) {
                checkNum++
                categoryIds = categoryIds +
                        (if (TextUtils.isEmpty(categoryIds)) "" else ",") + data.categoryId
            }
        }
        if (checkNum < 2) {
            showToast(DemoCache.getContext().getString(R.string.msg_res_data_step4_check_tip))
            return
        }
        RequestClient.updateStepFour(uid, categoryIds, object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error))
            }

            override fun onResponse(response: String, id: Int) {
                // The raw string is parsed with STResponse; on failure its message is shown and
                // the screen stays open so the user can retry.
                val response = STResponse.init<Any>(response)
                if (response.isSuccess) {
                    ImproveDataUtil.getInstance().setHasImprove(true)
                    DemoCache.setIsPerfectData(false)
                    val intent = Intent()
                    intent.putExtra("isShowRecommend", true)
                    MainActivity.start(this@InterestSelectActivity, intent)
                    // The activity finishes before the success toast is shown; the text comes from
                    // DemoCache's context rather than this activity.
                    finish()
                    showToast(DemoCache.getContext().getString(R.string.msg_code_commit_ok))
                } else {
                    showToast(response.message)
                }
            }
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every back key event, both down and up, is reported as handled, so back never closes
        // this step.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun gameListener() {
        refreshView()
    }


    override fun recreationListener() {
        refreshView()
    }

    /**
     * Recomputes from both fragments on each change rather than tracking a count, so the button
     * state always reflects the current lists; with fewer than two entries it is disabled and
     * grey.
     */
    private fun refreshView() {
        val selectData = tabFragment.getGameSelectData() + tabFragment1.getSelectData()
        if (selectData.size < 2) {
            findViewById<TextView>(R.id.tvInterestNext).isEnabled = false
            findViewById<TextView>(R.id.tvInterestNext).setBackgroundResource(R.drawable.btn_click_bg_d8d8d8_22r)
        } else {
            findViewById<TextView>(R.id.tvInterestNext).isEnabled = true
            findViewById<TextView>(R.id.tvInterestNext).setBackgroundResource(R.drawable.btn_click_bg_a186f1_22r)
        }
    }


}
