/*
 * Shows the hourly ranking for one room: the previous hour's top room and its award, the current
 * hour range, the rank list, and the current room's own entry sent to a listener. newInstance
 * stores the room ID, and initView reads it and binds an empty adapter. Each onResume requests the
 * data again unless the ID is empty. setData fills the views from the parsed response and caches
 * currentRoom in mineModel. That entry reaches the listener right away while isShowHour is true,
 * or later through setUserVisibleHint. Since the listener is lateinit, setHourRankListener has to
 * run before either path.
 */
package com.gartavo.qiudai.year

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.year.adapter.YearRankHourAdapter
import com.gartavo.qiudai.year.bean.YearRankHourModel
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.netease.nim.uikit.util.StaticData
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.fragment_year_event_detail_hour_layout.*
import okhttp3.Call

class YearEventDetailHourFragment : BaseFragment() {
    private lateinit var roomId: String
    private lateinit var adapter: YearRankHourAdapter
    private var mineModel: YearRankHourModel.CurrentRoomBean? = null
    private lateinit var listener: UpdateHourRankListener
    private var isShowHour = false

    override fun layoutId(): Int {
        return R.layout.fragment_year_event_detail_hour_layout
    }

    override fun initView() {
        roomId = arguments?.getString("roomId", "") ?: ""

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRankList.layoutManager = linearLayoutManager
        adapter = YearRankHourAdapter()
        rvRankList.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        // An empty or missing ID sends no request, so the views keep their layout defaults.
        if (TextUtils.isEmpty(roomId)) return
        RequestClient.getHourRank(roomId, object : StringCallback() {
            override fun onError(call: Call, e: Exception?, id: Int) {
                e?.printStackTrace()
            }
            override fun onResponse(response: String, id: Int) {
                if (isDetached || view == null)   return

                val result = STResponse.init<Any>(response)
                // A failed result changes nothing on screen, so no empty state is shown; only a
                // body that parses as YearRankHourModel reaches setData.
                if (result.isSuccess) {
                    val contents = result.getObject(YearRankHourModel::class.java) ?: return
                    setData(contents)
                }
            }
        })
    }

    private fun setData(contents: YearRankHourModel) {
        // With a previous top room, the head, name and award are shown and tvNoData is hidden;
        // without one it is the reverse. tvLastRankTime is only written in this branch and
        // otherwise keeps its earlier text.
        if (contents.lastTopRoom != null) {
            tvNoData.visibility = View.GONE
            tvLastHead.visibility = View.VISIBLE
            tvLastName.visibility = View.VISIBLE
            tvLastAward.visibility = View.VISIBLE
            // The picture URL goes through StaticData.formatImageUrl, the default circular avatar
            // covers loading and failure, and the image is cropped to a circle.
            Glide.with(this).load(StaticData.formatImageUrl(contents.lastTopRoom.roomPic))
                    .apply(RequestOptions().placeholder(R.mipmap.nim_avatar_default_circle)
                            .error(R.mipmap.nim_avatar_default_circle)
                            .circleCrop())
                    .into(tvLastHead)
            // An empty or null room name shows a fixed fallback text.
            if (TextUtils.isEmpty(contents.lastTopRoom.roomName)) {
                tvLastName.text = "暂无"
            } else {
                tvLastName.text = contents.lastTopRoom.roomName
            }
            // The award text takes buffermMinute and bufferDesc from the whole response, not from
            // lastTopRoom.
            tvLastAward.text = "获得${contents.buffermMinute}分钟的巅峰值${contents.bufferDesc}加成"
            tvLastRankTime.text = contents.lastTopRoom.hourRange
        } else {
            tvNoData.visibility = View.VISIBLE
            tvLastHead.visibility = View.GONE
            tvLastName.visibility = View.GONE
            tvLastAward.visibility = View.GONE
        }
        // The current hour range is written whether or not any rank rows follow.
        tvCurrentRank.text = contents.hourRange
        // A null or empty list shows cslNoData and leaves the adapter's previous rows unchanged.
        if (contents.rankList != null) {
            if (contents.rankList.size > 0) {
                cslNoData.visibility = View.GONE
                adapter.setNewData(contents.rankList)
                adapter.notifyDataSetChanged()
            } else {
                cslNoData.visibility = View.VISIBLE
            }
        } else {
            cslNoData.visibility = View.VISIBLE
        }

        // Cached so setUserVisibleHint can send it later; a null currentRoom is passed on as null.
        mineModel = contents.currentRoom
        if (isShowHour) {
            listener.updateHourMineData(mineModel)
        }
    }

    fun setHourRankListener(mListener: UpdateHourRankListener) {
        listener = mListener
    }

    interface UpdateHourRankListener {
        fun updateHourMineData(model: YearRankHourModel.CurrentRoomBean?)
    }

    /**
     * Each time the hint turns true, the cached mineModel is sent, and it is still null before the
     * first successful load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShowHour = isVisibleToUser
        if (isVisibleToUser) {
            listener.updateHourMineData(mineModel)
        }
    }

    override fun lazyLoad() {
    }

    companion object {

        /**
         * initView reads the room ID back from the arguments under this same key.
         */
        fun newInstance(roomId: String): YearEventDetailHourFragment {
            val fragment = YearEventDetailHourFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
