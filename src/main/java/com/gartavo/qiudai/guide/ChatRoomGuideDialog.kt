/*
 * Shows a centered newcomer guide dialog that introduces one voice chat room and offers to enter
 * it. newInstance stores the room model in the arguments bundle. onViewCreated reads the model
 * back, binds the avatar, nickname, age and sex styling, and wires the close and enter buttons.
 * onStart sizes the window to 260 by 283 dp, with a transparent background and a dimmed backdrop.
 * Entering hands the room id to ChatRoomEnterUtils and then dismisses the dialog.
 */
package com.gartavo.qiudai.guide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.bean.RandomRoomModel
import com.netease.nim.uikit.util.ChatRoomEnterUtils
import com.netease.nim.uikit.util.StaticData

//新人引导语聊房间的弹窗
class ChatRoomGuideDialog : DialogFragment() {
    /**
     * Null until onViewCreated reads it from the arguments. Every use goes through ?., so a
     * missing model leaves placeholder or empty values instead of throwing here.
     */
    private var roomModel: RandomRoomModel? = null

    companion object {

        /**
         * The model travels in the arguments bundle, so the fragment framework can restore it when
         * it recreates the dialog.
         */
        fun newInstance(roomModel: RandomRoomModel): ChatRoomGuideDialog {
            val dialog = ChatRoomGuideDialog()
            val args = Bundle()
            args.putParcelable("roomModel", roomModel)
            dialog.arguments = args
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The dialog and its window exist by onStart, so the attributes can be changed here; the
        // !! throws if no dialog is attached.
        val params = window!!.attributes
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                android.R.color.transparent
            )
        )
        params.gravity = Gravity.CENTER
        params.height = Tools.dip2px(activity, 283f)
        params.width = Tools.dip2px(activity, 260f)
        params.dimAmount = 0.6f
        params.windowAnimations = R.style.luckBoxAnim
        window.attributes = params
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_chat_room_guide_layout, container, false)
        isCancelable = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roomModel = arguments?.getParcelable("roomModel")
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvEnterRoom).setOnClickListener{
            gotoRoom()
        }
        Glide.with(this).load(StaticData.formatImageUrl(roomModel?.avatar))
            .apply(RequestOptions().placeholder(R.mipmap.ic_default_circle).error(R.mipmap.ic_default_circle).circleCrop())
            .into(requireView().findViewById(R.id.ivHeadImg))
        requireView().findViewById<TextView>(R.id.tvNickName).text = roomModel?.nickName
        // Sex 0 gets the boy icon and the blue age badge. Any other value, including a null model,
        // gets the girl icon and the pink badge.
        if (roomModel?.sex == 0) {
            requireView().findViewById<TextView>(R.id.tvAge).text = "${roomModel?.age}"
            requireView().findViewById<ImageView>(R.id.ivSex).setBackgroundResource(R.drawable.icon_boy_s)
            requireView().findViewById<TextView>(R.id.tvAge)
                .setBackgroundResource(R.drawable.icon_a0d8ff_62caff_r5_shape)
        } else {
            requireView().findViewById<TextView>(R.id.tvAge).text = "${roomModel?.age}"
            requireView().findViewById<ImageView>(R.id.ivSex).setBackgroundResource(R.drawable.icon_girl_s)
            requireView().findViewById<TextView>(R.id.tvAge)
                .setBackgroundResource(R.drawable.icon_ffa0b2_ff9ea2_r5_shape)
        }
    }

    /**
     * 进入房间
     */
    private fun gotoRoom(){
        // roomId is passed as null if no model was read, and the dialog is dismissed right after
        // the enter call either way.
        ChatRoomEnterUtils.getInstance().enterRoomByGame(activity,roomModel?.roomId)
        dismiss()
    }

    /**
     * Adds the dialog to the back stack, so Back pops it. It commits allowing state loss, so
     * showing after the host has saved its state does not throw.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }
}
