/*
 * Does the same job as the game picker for the remaining categories: it fetches every category,
 * keeps those whose type is anything but 1 and lists them in a four-column grid. Each tap toggles
 * an item's isChecked flag, keeps selectData in step with it and notifies the
 * SelectRecreationListener, whose host then reads the choice through getSelectData. bodyAdapter is
 * created in initView and used by the network callback, so initView must run first or the lateinit
 * access throws.
 */
package com.gartavo.qiudai.guide.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gartavo.qiudai.R
import com.gartavo.qiudai.guide.adapter.RecreationAdapter
import com.gartavo.qiudai.main.model.GameBean
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback
import kotlinx.android.synthetic.main.fragment_recreation_layout.*
import okhttp3.Call

class RecreationSelectFragment : BaseFragment(),
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Checked items in tap order; getSelectData hands out this list itself, not a copy.
     */
    private val selectData: MutableList<GameBean> = mutableListOf()
    private var mListener: SelectRecreationListener? = null
    private lateinit var bodyAdapter: RecreationAdapter
    override fun lazyLoad() {
        RequestClient.getAllCategory(object : StringCallback() {
            override fun onError(
                call: Call,
                e: java.lang.Exception,
                id: Int
            ) {
                // On a failed request the grid keeps whatever it showed, and only a toast is
                // raised.
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error))
            }

            override fun onResponse(
                response: String,
                id: Int
            ) {
                val data = STResponse.init<Any>(response)
                if (data.isSuccess()) {
                    // A null list returns early without touching the grid.
                    val lists = data.getList(GameBean::class.java) ?: return
                    val mData = mutableListOf<GameBean>()
                    lists.forEach {
                        // Every entry whose type is not 1 passes, so each fetched entry lands in
                        // exactly one of this grid and the game picker's grid.
                        if (it.type!=1) {
                            mData.add(it)
                        }
                    }
                    // The filtered list becomes the adapter's data, and onItemClick later indexes
                    // into it by position.
                    bodyAdapter.setNewData(mData)
                    bodyAdapter.notifyDataSetChanged()
                } else {
                    showToast(data.getMessage())
                }
            }
        })
    }

    override fun initView() {
        val lm = GridLayoutManager(context, 4).also {
            it.orientation = RecyclerView.VERTICAL
        }
        rvRecreation.addItemDecoration(SpaceItemDecoration(ScreenUtil.dip2px(5f)))
        rvRecreation.layoutManager = lm
        bodyAdapter = RecreationAdapter()
        rvRecreation.adapter = bodyAdapter
        bodyAdapter.onItemClickListener = this
    }

    override fun layoutId(): Int {
        return R.layout.fragment_recreation_layout
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        //移除已选项，再次点击取消选中效果
        if (bodyAdapter.data[position].isChecked) {
            // An already checked item is unchecked and removed, and any other item is checked and
            // appended. For example, tapping position 0 twice leaves selectData as it started.
            bodyAdapter.data[position].isChecked = false
            selectData.remove(bodyAdapter.data[position])
        } else {
            bodyAdapter.data[position].isChecked = true
            selectData.add(bodyAdapter.data[position])
        }
        bodyAdapter.notifyItemChanged(position)
        // Fires after every tap, whether it checks or unchecks, so the host can recount the
        // selection.
        mListener?.recreationListener()
    }

    //获取已选数据
    fun getSelectData(): List<GameBean> {
        return selectData;
    }

    fun setRecreationListener(listener: SelectRecreationListener) {
        mListener = listener;
    }

    companion object {
        fun newInstance(): RecreationSelectFragment {
            return RecreationSelectFragment();
        }
    }

    interface SelectRecreationListener {
        fun recreationListener()
    }
}
