/*
 * Shows two gift task views for a room and reports the usable mission count to a listener.
 * onResume fetches task data from the server each time the fragment resumes. The response fills
 * both views and calls updateNum. updateTask lets the host push new received-gift counts between
 * fetches. The listener is lateinit and must be set before the first successful response.
 */
package com.gartavo.qiudai.year

import android.os.Bundle
import android.text.TextUtils
import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.year.bean.YearMsgTaskModel
import com.gartavo.qiudai.year.bean.YearTaskModel
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.fragment_year_task_layout.*
import okhttp3.Call

class YearTaskFragment : BaseFragment() {
    private lateinit var roomId: String
    override fun initView() {
        roomId = arguments?.getString("roomId", "") ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the tasks whenever the user comes back to this
        // screen.
        loadData()
    }

    private fun loadData() {
        // A missing roomId argument becomes "", and then no request is sent.
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        RequestClient.getYearEventTask(roomId, object : StringCallback() {
            override fun onError(call: Call, e: Exception?, id: Int) {
                e?.printStackTrace()
            }

            override fun onResponse(response: String, id: Int) {
                // The response can arrive after the fragment is detached or its view destroyed, so
                // this returns before touching the view references.
                if (isDetached || view == null) {
                    return
                }
                val responseData = STResponse.init<Any>(response)
                // Views change only when the response succeeds and parses to a model; errors and
                // empty models leave the old values shown.
                if (responseData.isSuccess) {
                    val model = responseData.getObject(YearTaskModel::class.java)
                    if (model != null) {
                        ytvOne.setData(model.getGiftOneTaskData(), "一")
                        ytvTwo.setData(model.getGiftTwoTaskData(), "二")
                        listener.updateNum(model.getUsableMissionAmount())
                    }
                }
            }

        })
    }

    interface UpdateNumListener {
        fun updateNum(num: String)
    }

    private lateinit var listener: UpdateNumListener
    fun setUpdateListener(mListener: UpdateNumListener) {
        listener = mListener
    }

    /**
     * Called by the host with new counts; each view is checked on its own because the view
     * references are null before the view exists or after it is destroyed.
     */
    fun updateTask(taskModel: YearMsgTaskModel) {
        if (ytvOne != null)
            ytvOne.updateGiftNum(taskModel.getGiftOneReceiveAmount())
        if (ytvTwo != null)
            ytvTwo.updateGiftNum(taskModel.getGiftTwoReceiveAmount())
    }


    override fun layoutId(): Int {
        return R.layout.fragment_year_task_layout

    }

    override fun lazyLoad() {

    }

    companion object {
        fun newInstance(roomId: String): YearTaskFragment {
            val fragment = YearTaskFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
