/*
 * Shows a bottom dialog where a room member picks a song interaction type and a set of seated
 * users, sees the diamond cost and places the order. The seat list mMics and the selection map
 * mSelectMap drive the screen: adapter taps, the select-all button and the type buttons all edit
 * mSelectMap, then updateUI recomputes the count and total from it and from the config held in
 * mData. The config is fetched when the view is bound, and fillView wires the type and order
 * buttons only after it arrives. order joins the selection into an id list, adds the seat-0 user's
 * id as host and sends them with the type. The dialog stays registered on EventBus from bindView
 * to onDestroy, so a recharge event reloads the config and the shown balance.
 */
package com.gartavo.qiudai.avchart.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.avchart.adapter.PlaySongOnMicAdapter
import com.gartavo.qiudai.avchart.model.ChannelConfig
import com.gartavo.qiudai.avchart.model.PlaySongBean
import com.gartavo.qiudai.wallet.activity.DiamondRechargeActivity
import com.gartavo.qiudai.wallet.mode.RechargeSusscessEvent
import com.lxj.xpopup.XPopup
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.netease.nim.uikit.util.LinearLayoutManager
import com.netease.nim.uikit.view.decoration.SpacesItemDecoration
import com.zhy.http.okhttp.callback.StringCallback
import me.shaohui.bottomdialog.BaseBottomDialog
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Seats come in as ChannelConfig entries whose index marks the seat: index 0 is treated as the
 * host, and index 9 is left out of the "any player" and "choosable user" counts.
 */
class PlaySongDialog(
    private var mMics: List<ChannelConfig>?,
    private var mRoomId: String,
    private var mRoomMode: Int
) : BaseBottomDialog() {
    private var rootLayout: View? = null
    private var scTips: TextView? = null
    private var tvPrice01: TextView? = null
    private var tvPrice02: TextView? = null
    private var tvPrice03: TextView? = null
    private var tvPrice04: TextView? = null
    private var tvPriceTotal: TextView? = null
    private var allMicIV: ImageView? = null
    private var allMicTv: TextView? = null
    private var tvCount: TextView? = null
    private var rvMic: RecyclerView? = null
    private var btnOrder: ImageView? = null
    private var btnDetail: ImageView? = null
    private var syLayout: ConstraintLayout? = null
    private var dgLayout: ConstraintLayout? = null
    private var bcLayout: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var tvYue: TextView? = null
    private var btnRecharge: ImageView? = null

    /**
     * Built once in initMicRecyclerView with the same mSelectMap instance that this class edits,
     * so a notifyDataSetChanged redraws from the current selection.
     */
    private var mMicAdapter: PlaySongOnMicAdapter? = null

    //选中的座位和账号
    private var mSelectMap: HashMap<String, Int> = HashMap()

    //全选
    private var checkAllState: Boolean = false

    //选中曲目类型
    private var chooseType: Int = 0

    /**
     * Stays null until querySingConfig succeeds; updateUI dereferences its configs with !!, which
     * is only reached once chooseType is non-zero, and that can only happen through listeners that
     * fillView sets after mData is assigned.
     */
    private var mData: PlaySongBean? = null

    // The system makes a dialog again (after a rotation) through a constructor without arguments.
    constructor() : this(null, "", 0)

    override fun getLayoutRes(): Int {
        return R.layout.dialog_play_song
    }

    override fun bindView(v: View?) {
        // Registration is paired with the unregister in onDestroy; without it onDismissEvent would
        // never run.
        EventBus.getDefault().register(this)
        // The request runs before the views below are looked up, but its callback arrives
        // asynchronously, so fillView finds the views already bound.
        getSingConfig()
        rootLayout = v?.findViewById(R.id.rootLayout)
        scTips = v?.findViewById(R.id.scTips)
        tvPrice01 = v?.findViewById(R.id.tvPrice01)
        tvPrice02 = v?.findViewById(R.id.tvPrice02)
        tvPrice03 = v?.findViewById(R.id.tvPrice03)
        tvPrice04 = v?.findViewById(R.id.tvPrice04)
        btnOrder = v?.findViewById(R.id.btnOrder)
        syLayout = v?.findViewById(R.id.syLayout)
        dgLayout = v?.findViewById(R.id.dgLayout)
        bcLayout = v?.findViewById(R.id.bcLayout)
        contentLayout = v?.findViewById(R.id.contentLayout)
        btnDetail = v?.findViewById(R.id.btnDetail)
        tvPriceTotal = v?.findViewById(R.id.tvPriceTotal)
        tvCount = v?.findViewById(com.valvavia.tita.daidai.R.id.tvCount)
        rvMic = v?.findViewById(com.valvavia.tita.daidai.R.id.rvMic)
        allMicIV = v?.findViewById(R.id.allMicIV)
        allMicTv = v?.findViewById(R.id.allMicTv)
        tvYue = v?.findViewById(R.id.tvYue)
        btnRecharge = v?.findViewById(R.id.btnRecharge)

        initMicRecyclerView()
        // A tap on the dimmed area outside the content closes the dialog; the empty listener on
        // contentLayout consumes taps inside so they do not reach rootLayout.
        rootLayout?.setOnClickListener {
            dismiss()
        }
        // 拦截内容区域的点击，避免触发外层关闭
        contentLayout?.setOnClickListener {

        }

        allMicIV?.setOnClickListener {
            // Turning select-all on needs at least one eligible seated player, while turning it
            // off always goes through.
            if (!checkAllState && !checkPlayer()) {
                return@setOnClickListener
            }
            // Type 3 keeps everyone selected, so the button refuses any toggle while that type is
            // active.
            if (chooseType == 3) {
                showToast("该互动类型不可取消对象选择")
                return@setOnClickListener
            }
            checkAll()
        }
        btnRecharge?.setOnClickListener {
            recharge()
        }
    }

    /**
     * Returns true on the first seat whose index is above 0 and not 9; an empty or null list gives
     * false.
     */
    private fun checkPlayer(): Boolean {
        if (!mMics.isNullOrEmpty()) {
            mMics?.let {
                for (mic in it) {
                    if (mic!!.index > 0 && mic.index != 9) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Request code 1 is passed, but the balance is refreshed when a RechargeSusscessEvent arrives,
     * not from an activity result.
     */
    private fun recharge() {
        var intent = Intent(activity, DiamondRechargeActivity::class.java)
        startActivityForResult(intent, 1)
    }

    /**
     * Toggles select-all: when it is on, the selection is cleared; when it is off, every seated
     * account except the host seat and the current user is added with its seat index.
     */
    private fun checkAll() {
        val map = mSelectMap
        if (mMics == null) {
            map.clear()
            checkAllBtn(false)
            updateUI(true)
            return
        }
        if (checkAllState) {
            map.clear()
            checkAllBtn(false)
        } else {
            for (mic in mMics!!) {
                if (mic != null && mic.account != null) {
                    // Seat 9 is not excluded here, unlike in checkPlayer and isNeedCheckAll; the
                    // host seat and the own account are skipped.
                    if (!isMe(mic.account) && mic.index != 0) map[mic.account] = mic.index
                }
            }
            checkAllBtn(true)
        }
        updateUI(true)
    }

    /**
     * An empty cached account never matches, so with no logged-in account nobody counts as "me".
     */
    private fun isMe(account: String): Boolean {
        return !TextUtils.isEmpty(DemoCache.getAccount()) && account == DemoCache.getAccount()
    }

    private fun initMicRecyclerView() {
        rvMic?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvMic?.addItemDecoration(SpacesItemDecoration(Tools.dip2px(context, 7f), 0, resources.getColor(R.color.transparent)))
        mMicAdapter = PlaySongOnMicAdapter(mMics, mRoomId, mRoomMode,mSelectMap)
        mMicAdapter?.setOnItemClickListener(object : PlaySongOnMicAdapter.OnAdapterClickListener {
            override fun click(account: String, index: Int) {
                // While type 3 is active, tapping a seat neither adds nor removes anyone.
                if (chooseType == 3) {
                    showToast("该互动类型不可取消对象选择")
                    return
                }
                // A second tap on a selected seat deselects it and always turns the select-all
                // indicator off; a new selection may turn it on via isNeedCheckAll.
                if (mSelectMap.containsKey(account)) {
                    mSelectMap.remove(account)
                    checkAllBtn(false)
                } else {
                    mSelectMap[account] = index
                    //如果选中的账号为场上所有麦上的人，则直接设置全选按钮为选中状态
                    isNeedCheckAll()
                }
                updateUI(true)
            }
        })
        rvMic?.adapter = mMicAdapter

    }

    /**
     * Recomputes the total price and the count from mSelectMap; refresh also redraws the seat list
     * so selection marks follow the map.
     */
    private fun updateUI(refresh: Boolean) {
        if (refresh) mMicAdapter?.notifyDataSetChanged()
        if(mSelectMap.size == 0) {
            tvPriceTotal?.text = "0"
            tvCount?.text = "0"
        }else {
            // Type 1 charges the audition price per selected user, e.g. 3 users at 20 gives 60.
            if (chooseType == 1) {
                tvPriceTotal?.let {
                    it.text = (mSelectMap.size * (mData?.auditionConfig!!.saleAmount)).toString()
                }
            } else if (chooseType == 2||chooseType == 3) {
                tvPriceTotal?.let {
                    it.text = ((mSelectMap.size * (mData?.chooseSongConfig!!.saleAmount)) + (mSelectMap.size * (mData?.fieldConfig!!.saleAmount))).toString()
                }
            }
        }
        // Overwrites the "0" set above with the same value when nothing is selected, and sets the
        // real count otherwise.
        tvCount?.text = "${mSelectMap.size}"
    }

    /**
     * 点击单个座位后，如果选中的是场上全部人，则全选按钮去选中
     */
    private fun isNeedCheckAll() {
        //场上无人或者选中为0，不进行判断
        if (mMics == null || mSelectMap.size == 0) {
            checkAllBtn(false)
            return
        }
        // The loop drops selected accounts that no longer sit on any seat or that are the current
        // user, and counts the ones kept.
        var onMicCount = 0;
        try {
            var iterator = mSelectMap.keys.iterator()
            while (iterator.hasNext()) {
                val account = iterator.next()
                var hasFind = false
                for (item in mMics!!) {
                    if (item != null && account == item.account && !item.account.equals(DemoCache.getAccount())) {
                        onMicCount++
                        hasFind = true
                        break
                    }
                }
                // Removal goes through the iterator because removing from the map inside this loop
                // would throw ConcurrentModificationException.
                if (!hasFind) iterator.remove()
            }
        } catch (ignored: Exception) {
        }

        // Counts seats other than 0 and 9 held by someone other than the current user; with no
        // cached account the count stays 0.
        var canChooseUserCount = 0
        for (item in mMics!!) {
            if (item != null && item.index != 0 && item.index != 9
                && !TextUtils.isEmpty(DemoCache.getAccount()) && !item.account.equals(DemoCache.getAccount())) {
                canChooseUserCount++
            }
        }

        var isAll: Boolean = false
        // Example: seats 0 host, 1 A, 2 B, 9 C with A and B selected gives onMicCount 2, size 2,
        // choosable 2, so select-all turns on.
        if (onMicCount != 0 && onMicCount == mSelectMap.size && canChooseUserCount <= mSelectMap.size) isAll = true
        // If type 3 no longer covers everyone on the seats, the type falls back to 2; check also
        // refreshes the totals.
        if(chooseType==3&&!isAll){
            check(2)
        }else updateUI(false)
        checkAllBtn(isAll)
    }

    /**
     * Stores the select-all flag and swaps both icons to match; every change of checkAllState goes
     * through here.
     */
    private fun checkAllBtn(enable: Boolean) {
        checkAllState = enable
        allMicIV?.setImageResource(if (enable) R.mipmap.icon_all_mic_gift_s else R.mipmap.icon_all_mic_gift)
        allMicTv?.setBackgroundResource(if (enable) R.mipmap.icon_gift_mic_tag_s else R.mipmap.icon_gift_mic_tag)
    }

    /**
     * Prices come from the loaded config; a null config leaves the views and listeners untouched.
     */
    private fun fillView(data: PlaySongBean?) {
        if (data == null) {
            return
        }
        scTips?.visibility = if (data.isNew) View.VISIBLE else View.GONE
        tvPrice01?.text = data.auditionConfig?.saleAmount.toString()
        tvPrice02?.text = data.chooseSongConfig?.saleAmount.toString()
        tvPrice03?.text = data.chooseSongConfig?.saleAmount.toString()
        tvPrice04?.text = com.netease.nim.uikit.DemoCache.getContext().getString(R.string.msg_res_sing_price,data.fieldConfig?.saleAmount.toString())
        // The order and type listeners are attached only here, after a successful config load.
        btnOrder?.setOnClickListener {
            order()
        }

        // Leaving type 3 toggles select-all, which is normally on in that type, so its forced
        // selection is cleared before switching.
        syLayout?.setOnClickListener {
            if (chooseType == 3) {
                checkAll()
            }
            check(1)
        }
        dgLayout?.setOnClickListener {
            if (chooseType == 3) {
                checkAll()
            }
            check(2)
        }
        // Type 3 is set first so updateUI prices with it, then everyone eligible is selected
        // unless select-all is already on.
        bcLayout?.setOnClickListener {
            check(3)
            if (!checkAllState) {
                checkAll()
            }
        }
        btnDetail?.setOnClickListener {
            showDetailPop()
        }
        tvYue?.text = "" + data.diamondAmount
    }

    //展示账单明细
    private fun showDetailPop() {
        // Needs a context for the popup and the loaded config for its line items; otherwise
        // nothing is shown.
        if (context == null || mData == null) {
            return
        }
        XPopup.Builder(context)
            .atView(tvPriceTotal)
            .hasShadowBg(false) // 去掉半透明背景
            .asCustom(PlaySongDetailPopup(context!!, mData!!, mSelectMap.size, chooseType)).show()
    }

    /**
     * Records the type, highlights only its tile and recomputes the total; an unknown type changes
     * chooseType without touching the backgrounds.
     */
    private fun check(type: Int) {
        chooseType = type
        if (type == 1) {
            syLayout?.setBackgroundResource(R.mipmap.bg_check_song_type)
            dgLayout?.setBackgroundResource(0)
            bcLayout?.setBackgroundResource(0)
        } else if (type == 2) {
            syLayout?.setBackgroundResource(0)
            dgLayout?.setBackgroundResource(R.mipmap.bg_check_song_type)
            bcLayout?.setBackgroundResource(0)
        } else if (type == 3) {
            syLayout?.setBackgroundResource(0)
            dgLayout?.setBackgroundResource(0)
            bcLayout?.setBackgroundResource(R.mipmap.bg_check_song_type)
        }
        updateUI(false)
    }

    /**
     * Validates in order: a selection, a chosen type, a seat-0 host, then a non-empty singer list.
     */
    private fun order() {
        if (mSelectMap.size == 0) {
            showToast("请选择互动对象")
            return
        }
        if (chooseType == 0) {
            showToast("请选择点唱类型")
            return
        }
        var hostId = getHostId()
        if (TextUtils.isEmpty(hostId)) {
            showToast("主持不在，暂时无法点歌哦")
            return
        }
        if (TextUtils.isEmpty(getSingers())) {
            showToast("请选择互动对象")
            return
        }
        // The server type is chooseType minus 1, so types 1, 2 and 3 are sent as 0, 1 and 2.
        RequestClient.singOrder(mRoomId, chooseType - 1, hostId, getSingers(), object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(com.netease.nim.uikit.DemoCache.getContext().getString(R.string.msg_code_network_error))
            }

            override fun onResponse(response: String, id: Int) {
                activity?.apply {
                    // The response can arrive after the screen is gone, so a destroyed activity
                    // ends handling before any dismiss or toast.
                    if (isDestroyed) return
                    val st = STResponse.init<Any>(response)
                    if (st.isSuccess) {
                        dismiss()
                    } else if (st.code == 2) {
                        showToast("钻石余额不足，请前往充值")
                    } else {
                        showToast(st.message)
                    }
                }
            }

        })
    }

    /**
     * Joins the id of each selected account with commas and trims the trailing one, e.g. accounts
     * a and b give "a,b"; the order follows the HashMap iteration, not seat order.
     */
    private fun getSingers(): String {
        if (mSelectMap.size == 0) return ""
        var singers = ""
        var iterator = mSelectMap.entries.iterator()
        while (iterator.hasNext()) {
            singers += Tools.getDDIDForAccount(iterator.next().key) + ","
        }
        if (!TextUtils.isEmpty(singers)) {
            if (singers.endsWith(",")) singers = singers.substring(0, singers.length - 1)
        }
        return singers
    }

    /**
     * Takes the first seat with index 0 as the host; with no such seat the empty result stops
     * order.
     */
    private fun getHostId(): String {
        if (mMics == null) {
            return ""
        }
        for (mic in mMics!!) {
            if (mic != null && mic.index == 0) return Tools.getDDIDForAccount(mic.account)
        }

        return ""
    }

    /**
     * Also called on a recharge event, so the prices, tips and diamond balance are refilled from a
     * fresh response.
     */
    private fun getSingConfig() {
        RequestClient.querySingConfig(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                showToast(com.netease.nim.uikit.DemoCache.getContext().getString(R.string.msg_code_network_error))
            }

            override fun onResponse(response: String, id: Int) {
                val st = STResponse.init<Any>(response)
                if (st.isSuccess) {
                    // A result that comes back after the dialog has left its activity is dropped,
                    // so fillView never touches detached views.
                    if (isDetached || activity == null) return
                    mData = st.getObject(PlaySongBean::class.java)
                    fillView(mData)
                } else {
                    showToast(st.message)
                }
            }

        })
    }

    /**
     * Replaces the seat list from outside and revalidates the selection, dropping users who left
     * their seats and updating select-all and type 3.
     */
    fun setMicData(datas: List<ChannelConfig>) {
        mMics = datas
        mMicAdapter?.setData(datas)
        isNeedCheckAll();
    }

    /**
     * Uses the context from DemoCache so a toast can still be shown after the dialog has lost its
     * activity.
     */
    private fun showToast(msg: String) {
        Toast.makeText(com.netease.nim.uikit.DemoCache.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because getSingConfig's callback ends up updating views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: RechargeSusscessEvent) {
        getSingConfig()
    }
}
