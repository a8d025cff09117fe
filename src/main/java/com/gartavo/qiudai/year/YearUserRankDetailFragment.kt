/*
 * Shows a ranking of exactly 20 users for one room and one rank type, and fetches it again from
 * the server each time the fragment resumes. `newInstance` packs the type and room id into the
 * arguments, and `initView` reads them back. `initView` also wires a vertical list to
 * `YearUserRankAdapter` and builds 20 placeholder entries. `loadData` relies on all of these
 * fields being set. It fills the adapter with server rows, then pads with placeholders or trims so
 * any successful response shows 20 rows. Tapping a child view in a row opens a user info dialog on
 * the hosting `LiveActivity`.
 */
package com.gartavo.qiudai.year

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.gartavo.qiudai.R
import com.gartavo.qiudai.avchart.activity.LiveActivity
import com.gartavo.qiudai.module.base.BaseFragment
import com.gartavo.qiudai.year.adapter.YearUserRankAdapter
import com.gartavo.qiudai.year.bean.YearUserRankModel
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache
import com.netease.nim.uikit.mode.UserBean
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.netease.nim.uikit.util.StaticData
import com.zhy.http.okhttp.callback.StringCallback

import kotlinx.android.synthetic.main.fragment_year_user_rank_detail_layout.*

import okhttp3.Call

class YearUserRankDetailFragment : BaseFragment(), OnItemClickListener, OnItemChildClickListener {

    private lateinit var type : String
    private lateinit var roomId : String
    private lateinit var adapter: YearUserRankAdapter
    private lateinit var list: MutableList<YearUserRankModel>
    private lateinit var defaultModel: YearUserRankModel
    override fun layoutId(): Int = R.layout.fragment_year_user_rank_detail_layout

    companion object {
        /**
         * The keys "TYPE" and "roomId" must match the ones `initView` reads, or the defaults are
         * used instead.
         */
        fun newInstance(type: String, roomId: String): YearUserRankDetailFragment {
            val args = Bundle()
            val fragment = YearUserRankDetailFragment()
            args.putString("TYPE", type)
            args.putString("roomId", roomId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        // A missing type falls back to "0". A missing room id becomes "", which makes `loadData`
        // return without sending any request.
        type = arguments?.getString("TYPE", "0")?:"0"
        roomId = arguments?.getString("roomId", "")?:""
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvUserRankList.layoutManager = layoutManager
        adapter = YearUserRankAdapter()
        rvUserRankList.adapter = adapter
        adapter.setOnItemClickListener(this)
        adapter.setOnItemChildClickListener(this)
        // Placeholder entries used to pad the ranking up to 20 rows
        list = ArrayList()
        // `0..19` is inclusive, so there are 20 entries, each a new object. `defaultModel` ends up
        // pointing only at the last one.
        for (i in 0 .. 19){
            defaultModel = YearUserRankModel()
            defaultModel.amount = "0"
            defaultModel.avatar = ""
            defaultModel.nickname = "虚位以待"
            list.add(defaultModel)
        }
    }

    override fun lazyLoad() {

    }

    /**
     * The ranking is requested on every resume, so coming back to this screen refreshes it.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rows with a null or empty uid do nothing when tapped.
        if (TextUtils.isEmpty(this.adapter.data[position].uid)){
            return
        }
        // No dialog opens when no user is stored, or when the tapped row is the logged-in user's
        // own.
        val user: UserBean? = Preferences.getUser()
        if (user != null) {
            // The context is cast to `LiveActivity`, so this fragment must be hosted there. The
            // member is looked up by the `StaticData.getIMHead()` prefix joined with the row's
            // uid.
            if (user.uid != this.adapter.data[position].uid) {
                (context as LiveActivity)
                    .showUserInfoDialog(
                        ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, StaticData.getIMHead() + this.adapter.data[position].uid))
            }
        }
    }


    private fun loadData() {
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        RequestClient.getUserRank(roomId, type, object : StringCallback() {

            override fun onError(call: Call, e: Exception?, id: Int) {
                // A failed request is only printed; the list keeps whatever it showed before.
                e?.printStackTrace()
            }

            override fun onResponse(response: String, id: Int) {
                // The callback can arrive after the fragment has left the screen. In that case it
                // returns before touching any views.
                if (isDetached || !isAdded || view == null) return
                val model = STResponse.init<Any>(response)
                if (model.isSuccess()) {
                    val listModel = model.getList(YearUserRankModel::class.java)
                    // The no-data view is hidden on every successful response, even an empty one,
                    // because placeholders fill the list.
                    cslNoData.visibility = View.GONE
                    if (listModel != null && listModel.size > 0){
                        // With 25 results, only the first 20 are shown. With 7 results, 13
                        // placeholders are appended to make 20. With null or no results, all 20
                        // placeholders are shown.
                        if (listModel.size >= 20) {
                            adapter.setNewData(listModel.subList(0,20))
                        }else {
                            // `+` builds a new list, so the placeholder list itself is never
                            // changed by padding.
                            adapter.setNewData(listModel + list.subList(0,(20 - listModel.size)))
                        }
                    }else {
                        adapter.setNewData(list)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    // On an unsuccessful response the server's message is shown, and the list is
                    // left unchanged.
                    showToast(model.getMessage())
                }
            }
        })
    }

}
