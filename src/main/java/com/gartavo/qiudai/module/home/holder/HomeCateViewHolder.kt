/*
 * Binds one home-page category row, which holds a horizontal list of four sub-items. Each bind
 * rebuilds that list. Tapping the sub-item at position 2 asks the server for a random song room
 * and enters it. Tapping any other sub-item opens PlayerActivity with the tapped position. Request
 * failures are reported with a short toast.
 */
package com.gartavo.qiudai.module.home.holder

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartavo.qiudai.R
import com.gartavo.qiudai.module.bean.HomeCateBean
import com.gartavo.qiudai.module.play.PlayerActivity
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.netease.nim.uikit.util.ChatRoomEnterUtils
import com.werb.library.MoreAdapter
import com.werb.library.MoreViewHolder
import com.werb.library.action.MoreClickListener
import com.werb.library.link.LayoutID
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

@LayoutID(layoutId = R.layout.item_home_category)
class HomeCateViewHolder(values: Map<String, Any>, override val containerView: View) : MoreViewHolder<HomeCateBean>(values, containerView) {
    /**
     * The horizontal layout manager is set once per holder, because bindData only swaps adapters
     * on the same RecyclerView and never touches its layout manager.
     */
    init {
        val linearLayoutManager = LinearLayoutManager(containerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvCate: RecyclerView = containerView.findViewById(R.id.rvItem)
        rvCate.layoutManager = linearLayoutManager
    }

    /**
     * Every bind builds a new MoreAdapter and attaches it to rvItem, replacing the previous one,
     * so rebinding after recycling never stacks listeners or data. Payloads are only logged and do
     * not change what is drawn.
     */
    override fun bindData(data: HomeCateBean, payloads: List<Any>) {
        Log.e("ZZYY", payloads.toString())
        val adapter = MoreAdapter()
        val clickListener = object : MoreClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Position is the sub-item index. With the four items loaded below it ranges over
                // 0..3, and only index 2 takes the room-request path.
                if(position == 2){
                    getRoom()
                }else{
                    containerView.context.startActivity(Intent(containerView.context, PlayerActivity::class.java).putExtra("position",position))
                }
            }
        }
        adapter.register(HomeCateSubViewHolder::class.java, clickListener)
        val rvCate: RecyclerView = containerView.findViewById(R.id.rvItem)
        adapter.attachTo(rvCate)
        val dataList = mutableListOf<String>()
        // Builds the strings "1" to "4", which gives four sub-items at positions 0, 1, 2 and 3.
        for (i in 1..4) {
            dataList.add("" + i)
        }
        adapter.loadData(dataList)

    }

     /**
     * 获取房间
     */
    private fun getRoom(){
        // The request is asynchronous, so the tap returns at once. A network error shows the
        // network-error string. A failed response shows the server's message. A successful
        // response with a non-empty room id enters that room.
        RequestClient.getRandomSongRoom(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(DemoCache.getContext().getString(R.string.msg_code_network_error))
            }

            override fun onResponse(response: String, id: Int) {
                val bean = STResponse.init<Any>(response)
                if (bean.isSuccess) {
                    // Entering the room needs a context, so the callback stops here when the view
                    // has none.
                    if(containerView.context == null){
                        return
                    }
                    val roomId = bean.data // 房间id
                    // A successful response with an empty room id does nothing and shows no toast.
                    if (!TextUtils.isEmpty(roomId)) {
                        ChatRoomEnterUtils.getInstance().enterRoomByGame(containerView.context, roomId)// 进入房间
                    }
                } else {
                    showToast(bean.getMessage())
                }
            }
        })
    }

    /**
     * 提示
     */
    private fun showToast(msg: String) {
        // The toast uses DemoCache's context rather than the row's view, so it does not depend on
        // the holder still being on screen.
        Toast.makeText(DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
