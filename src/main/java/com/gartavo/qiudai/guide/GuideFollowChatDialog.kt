/*
 * Shows a top-anchored newcomer dialog that invites the user to follow a voice chat room, showing
 * the room's avatar and name. newInstance stores the room id, avatar URL and name as string
 * arguments, and onViewCreated reads them back before binding the views and the follow button.
 * Tapping follow sends a follow request for the room id. On success, the callback restyles the
 * dialog as followed, shows a toast, logs an analytics event and closes the dialog one second
 * later. A failed result shows the server message, and a network error does nothing.
 */
package com.gartavo.qiudai.guide

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.netease.nim.uikit.DemoCache
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.netease.nim.uikit.util.StaticData
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

//新人引导关注语聊房间弹窗
class GuideFollowChatDialog : DialogFragment() {
    /**
     * These three fields are filled only in onViewCreated, from the arguments set by newInstance.
     */
    private var roomId: String? = null
    private var headImg: String? = null
    private var roomName: String? = null



    companion object {

        fun newInstance(roomId: String?,url:String?,name:String?): GuideFollowChatDialog {
            val dialog = GuideFollowChatDialog()
            val args = Bundle()
            args.putString("roomId",roomId)
            args.putString("headImg",url)
            args.putString("roomName",name)
            dialog.arguments = args
            return dialog
        }
    }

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
        // TOP gravity with a 320 by 73 dp size lays the dialog out as a banner strip at the top of
        // the screen.
        params.gravity = Gravity.TOP
        params.height = Tools.dip2px(activity, 73f)
        params.width = Tools.dip2px(activity, 320f)
        params.dimAmount = 0.6f
        params.windowAnimations = R.style.luckBoxAnim
        window.attributes = params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes before
        // onCreateDialog, so the BottomDialog theme takes effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_guide_follow_chat_layout, container, false)
        isCancelable = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getString with a default returns "" for a missing or null value. So a null id
        // passed to newInstance becomes "" and the follow button still sends a request. roomId
        // stays null only when there are no arguments at all.
        roomId = arguments?.getString("roomId","")
        headImg = arguments?.getString("headImg","")
        roomName = arguments?.getString("roomName","")
        requireView().findViewById<TextView>(R.id.tvFollow).setOnClickListener {
            roomId?.let {
                setFollow(it)
            }
        }
        Glide.with(this).load(StaticData.formatImageUrl(headImg))
            .apply(RequestOptions().placeholder(R.mipmap.ic_default_circle).error(R.mipmap.ic_default_circle).circleCrop())
            .into(requireView().findViewById(R.id.ivHeadImg))
        requireView().findViewById<TextView>(R.id.tvNickName).text = roomName
    }


    private fun setFollow(roomId: String) {
        RequestClient.setFolloweRoom(roomId, object : StringCallback() {
            override fun onError(call: Call, e: Exception, id: Int) {
            }

            override fun onResponse(response: String, id: Int) {
                // The response can arrive after the dialog is removed. Without this check,
                // requireView would throw.
                if (!isAdded) return
                val response1 = STResponse.init<Any>(response)
                if (response1.isSuccess) {
                    // On success, the root, the button background and the button label switch to
                    // the followed state before the toast and the analytics event.
                    requireView().findViewById<ConstraintLayout>(R.id.cslRoot).setBackgroundResource(R.drawable.bg_guide_concern_s)
                    requireView().findViewById<TextView>(R.id.tvFollow).setBackgroundResource(R.drawable.icon_ff4282_fe2f5b_r15_shape)
                    requireView().findViewById<TextView>(R.id.tvFollow).text = "已关注"
                    showToast(DemoCache.getContext().getString(R.string.msg_code_chat_attention_success))
                    ValvaviaDataAPI.sharedInstance().onEvent(activity, null, "语聊房间", "click", "关注房间成功", "$roomId")
                    // The one-second delay keeps the followed state visible.
                    // dismissAllowingStateLoss avoids a crash if the host saves its state during
                    // that delay.
                    Handler().postDelayed({
                        dismissAllowingStateLoss()
                    }, 1000)
                } else {
                    // On a failed result the dialog stays open and unchanged, so the user can tap
                    // follow again.
                    showToast(response1.message)
                }
            }
        })
    }


    /**
     * Builds the toast with the context from DemoCache rather than the fragment's own context.
     */
    fun showToast(text: String?) {
        Toast.makeText(DemoCache.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Adds the dialog to the back stack and commits allowing state loss, so showing it after the
     * host has saved its state does not throw.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }

}
