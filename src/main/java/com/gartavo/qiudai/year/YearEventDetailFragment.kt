/*
 * Shows a ranking list for one room, loaded from the server with the room ID passed in the
 * fragment arguments, and reports the current room's own entry to a listener. newInstance stores
 * the ID, and initView reads it and binds an adapter to mData. Each onResume requests the rank
 * again; loadData parses the response and setData lays it out with one marker row inserted. The
 * current-room entry is cached in mineModel and reaches the listener from setData while isShowRise
 * is true, or from setUserVisibleHint later.
 */
package com.gartavo.qiudai.year

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.year.adapter.YearRiseRankAdapter
import com.gartavo.qiudai.year.bean.YearRankModel
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.fragment_year_event_detail_layout.*
import okhttp3.Call

class YearEventDetailFragment : BaseFragment() {
    private lateinit var roomId: String
    /**
     * Backing list shared with the adapter; it holds the rank rows plus the single riseModel
     * marker row.
     */
    private lateinit var mData: MutableList<YearRankModel.RankListBean>
    private lateinit var adapter: YearRiseRankAdapter
    /**
     * One marker object is reused for every load, and mData.clear() removes it before it is
     * inserted again, so the list never holds it twice.
     */
    private lateinit var riseModel: YearRankModel.RankListBean
    private var mineModel: YearRankModel.CurrentRoomBean? = null
    private lateinit var listener: UpdateRiseRankListener
    /**
     * Mirrors the last visibility hint, so setData knows whether to notify the listener at once.
     */
    private var isShowRise = false

    override fun layoutId(): Int {
        return R.layout.fragment_year_event_detail_layout
    }

    override fun initView() {
        // Falls back to an empty ID when the arguments or the key are missing, and the request is
        // still sent with that empty ID.
        roomId = arguments?.getString("roomId", "") ?: ""
        mData = ArrayList()

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvRankList.layoutManager = linearLayoutManager
        adapter = YearRiseRankAdapter(mData)
        rvRankList.adapter = adapter

        riseModel = YearRankModel.RankListBean()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to the screen refreshes the list.
        loadData()
    }

    private fun loadData() {
        RequestClient.getRiseRank(roomId, object : StringCallback() {
            override fun onError(call: Call, e: Exception?, id: Int) {
                e?.printStackTrace()
            }
            override fun onResponse(response: String, id: Int) {
                // The response can arrive after the fragment is detached or its view is destroyed,
                // and touching views then would fail.
                if (isDetached || view == null)   return

                val result = STResponse.init<Any>(response)
                // Any code other than 200 shows the empty state and leaves the current rows in
                // place.
                if (result.code == 200) {
                    // A body that cannot be read as YearRankModel ends here without touching the
                    // views.
                    val contents = result.getObject(YearRankModel::class.java) ?: return
                    setData(contents)
                } else {
                    cslNoData.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun setData(contents: YearRankModel) {
        mData.clear()
        riseModel.promoteRoomCount = contents.promoteRoomCount
        riseModel.stageEndTimeStamp = contents.stageEndTimeStamp
        // The marker row carries itemType 1 plus the promotion count and stage end time copied
        // from the response.
        riseModel.itemType = 1
        if (contents.rankList != null) {
            if (contents.rankList.size > 0) {
                cslNoData.visibility = View.GONE
                // The marker goes after the first promoteRoomCount rows, or at the end when the
                // list is not longer than that. With 8 rows and promoteRoomCount 5 it lands at
                // index 5 of 9 items; with 3 rows it lands at index 3. setLinePos receives the
                // same index.
                if (contents.rankList.size > contents.promoteRoomCount) {
                    mData.addAll(contents.rankList)
                    mData.add(contents.promoteRoomCount, riseModel)
                    adapter.setLinePos(contents.promoteRoomCount)
                } else {
                    mData.addAll(contents.rankList)
                    mData.add(contents.rankList.size, riseModel)
                    adapter.setLinePos(contents.rankList.size)
                }
                adapter.setNewData(mData)
                adapter.notifyDataSetChanged()
            } else {
                cslNoData.visibility = View.VISIBLE
            }
        } else {
            cslNoData.visibility = View.VISIBLE
        }

        // This value is cached here and passed on at once when the fragment is visible; otherwise
        // the listener receives it the next time the fragment becomes visible.
        mineModel = contents.currentRoom
        if (isShowRise) listener.updateRiseMineData(mineModel)
    }

    /**
     * Must be called before the fragment turns visible or gets data while visible, because both
     * paths use the lateinit listener.
     */
    fun setRiseRankListener(mListener: UpdateRiseRankListener) {
        listener = mListener
    }

    interface UpdateRiseRankListener {
        fun updateRiseMineData(model: YearRankModel.CurrentRoomBean?)
    }

    /**
     * Each time the hint turns true, the cached mineModel is sent, and it is still null before the
     * first successful response.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShowRise = isVisibleToUser
        if (isVisibleToUser) {
            listener.updateRiseMineData(mineModel)
        }
    }

    override fun lazyLoad() {
    }

    companion object {

        /**
         * initView reads the room ID back from the arguments under this same key.
         */
        fun newInstance(roomId: String): YearEventDetailFragment {
            val fragment = YearEventDetailFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
