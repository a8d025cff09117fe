/*
 * A bottom-anchored dialog that loads recommended accounts, shows up to six of them in a
 * three-column grid with each one preselected as followed, and lets the user toggle them before
 * sending a single batch follow request. onViewCreated builds the grid, wires the click listeners,
 * records a preference flag and starts the first load. Item clicks flip focusStatus directly in
 * the adapter's data. nextStep then reads that data into two uid strings for focusBatch. A
 * successful batch or the close button calls the listener's nestStep and dismisses; if no listener
 * has been set through setGuideListener, the dialog only dismisses.
 */
package com.gartavo.qiudai.guide

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.adapter.GuideFollowAdapter
import com.gartavo.qiudai.module.bean.HotRecommendBean
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.valvavia.tita.daidai.R
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class GuideFollowDialog : DialogFragment(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Optional callback, used only on close or after a successful batch request.
     */
    private var listener: GuideFollowListener? = null
    /**
     * Assigned in onViewCreated; the load callbacks and click handlers all read it, so they need
     * the view to have been created first.
     */
    private lateinit var guideFollowAdapter: GuideFollowAdapter

    interface GuideFollowListener {
        fun nestStep()
    }

    init {
        // With this false, the back key and outside taps do not dismiss the dialog, so ivClose or
        // a successful batch request are the only ways out.
        isCancelable = false
    }

    /**
     * Commits with state loss allowed, so showing after the host has saved its state does not
     * throw. The value returned is the back stack entry id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // 设置动画
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag)
        transaction.addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }

    /**
     * The dialog window exists only after creation, so its size and position are set here: 460dp
     * tall, full width, at the bottom, with a transparent background.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val lp = window!!.attributes
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                android.R.color.transparent
            )
        )
        window.attributes = lp.apply {
            gravity = Gravity.BOTTOM
            height = Tools.dip2px(activity, 460f)
            width = WindowManager.LayoutParams.MATCH_PARENT
            //背景变暗程度   0f不变暗  1f为黑幕
            dimAmount = 0.6f
            windowAnimations = com.gartavo.qiudai.R.style.luckBoxAnim
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.gartavo.qiudai.R.layout.dialog_guide_follow_layout, container, false)
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = GridLayoutManager(context, 3)
        manager.orientation = GridLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(com.gartavo.qiudai.R.id.rvGuideFollow).layoutManager = manager
        requireView().findViewById<RecyclerView>(com.gartavo.qiudai.R.id.rvGuideFollow)
            .addItemDecoration(
                SpaceItemDecoration(
                    ScreenUtil.dip2px(5f)
                )
            )
        guideFollowAdapter = GuideFollowAdapter()
        requireView().findViewById<RecyclerView>(com.gartavo.qiudai.R.id.rvGuideFollow).adapter = guideFollowAdapter
        requireView().findViewById<TextView>(com.gartavo.qiudai.R.id.tvRefresh).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.gartavo.qiudai.R.id.ivRefresh).setOnClickListener(this)
        requireView().findViewById<TextView>(com.gartavo.qiudai.R.id.tvFollow).setOnClickListener(this)
        requireView().findViewById<ImageView>(com.gartavo.qiudai.R.id.ivClose).setOnClickListener(this)
        guideFollowAdapter.setOnItemClickListener(this)
        // Stored as soon as the view is built, whether or not the user goes on to follow anyone.
        Preferences.saveBoolean("isShowGuideFollow", true)
        getGodStar()
    }

    private fun getGodStar() {
        RequestClient.getGodStar(object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(
                    DemoCache.getContext(),
                    DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(response: String, id: Int) {
                val stResponse = STResponse.init<Any>(response)
                if (stResponse.isSuccess) {
                    val list = stResponse.getList(HotRecommendBean::class.java)
                    // Every returned account starts as followed, so confirming without any taps
                    // follows all the accounts shown.
                    for (bean in list) {
                        bean.focusStatus = 1
                    }
                    // Caps the grid at six. For example, 10 results show only indices 0 to 5.
                    if (list.size > 6)
                        guideFollowAdapter.setNewData(list.subList(0, 6))
                    else
                        guideFollowAdapter.setNewData(list)
                    guideFollowAdapter.notifyDataSetChanged()
                } else {
                    Toast.makeText(
                        DemoCache.getContext(),
                        stResponse.message, Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })
    }

    companion object {
        fun newInstance(): GuideFollowDialog {
            return GuideFollowDialog()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Reloading replaces the data, which discards any toggles already made.
            R.id.tvRefresh, R.id.ivRefresh -> {
                getGodStar()
            }
            R.id.tvFollow -> {
                nextStep()
            }
            R.id.ivClose -> {
                // Moves on without sending a follow request.
                listener?.nestStep()
                dismiss()
            }
        }
    }

    /**
     * Joins uids with commas, adding a separator only once the string is non-empty, so there is no
     * leading comma. For example, uid 11 (status 1), 12 (status 0) and 13 (status 1) give "11,13"
     * and "12". A status other than 0 or 1 goes into neither string.
     */
    private fun nextStep() {
        var unFwdUids = ""
        var fwdUids = ""
        for (i in 0 until guideFollowAdapter.data.size) {
            val bean = guideFollowAdapter.data[i]
            if (bean.focusStatus == 1)
                fwdUids =
                    "$fwdUids${if (TextUtils.isEmpty(fwdUids)) bean.uid else "," + bean.uid}"
            if (bean.focusStatus == 0)
                unFwdUids = "$unFwdUids${
                    if (TextUtils.isEmpty(
                            unFwdUids
                        )
                    ) bean.uid else "," + bean.uid
                }"
        }
        focusBatch(fwdUids, unFwdUids)
    }

    private fun focusBatch(otherUid: String, unFocusOtherUid: String) {
        RequestClient.focusBatch(otherUid, unFocusOtherUid, object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
                Toast.makeText(
                    DemoCache.getContext(),
                    DemoCache.getContext().getString(com.gartavo.qiudai.R.string.msg_code_network_error),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(response: String, id: Int) {
                // The response can arrive after the dialog has left its host, and dismissing or
                // notifying a detached fragment would then fail.
                if (!isAdded) {
                    return
                }
                val stResponse = STResponse.init<Any>(response)
                if (stResponse.isSuccess) {
                    // On failure the dialog stays open and shows the server message, so the user
                    // can retry.
                    listener?.nestStep()
                    dismiss()
                } else {
                    Toast.makeText(
                        DemoCache.getContext(),
                        stResponse.message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Any status other than 1 becomes 1, and 1 becomes 0. Only the clicked cell is redrawn.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = guideFollowAdapter.data[position]
        if (bean.focusStatus == 1)
            bean.focusStatus = 0
        else
            bean.focusStatus = 1
        guideFollowAdapter.notifyItemChanged(position)
    }

    /**
     * Replaces any earlier listener, and only one is held at a time.
     */
    fun setGuideListener(mListener: GuideFollowListener) {
        listener = mListener
    }

}
