/*
 * Shows a recommended user as a short banner dialog at the top of the screen, with avatar,
 * nickname, a sex-dependent age badge and a greeting. newInstance stores the RecommendGodModel in
 * the arguments, and onViewCreated reads it back to fill the views. onStart then sizes and places
 * the window each time the dialog starts. Tapping reply opens a one-to-one chat with that user and
 * tapping the hot area opens their detail screen; both paths dismiss the dialog.
 */
package com.gartavo.qiudai.guide

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.bean.RecommendGodModel
import com.gartavo.qiudai.main.activity.GodInfoActivity
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nim.uikit.util.StaticData
import kotlinx.android.synthetic.main.dialog_manito_message_layout.view.*

class ManitoMessageDialog : DialogFragment() {
    private var godModel: RecommendGodModel? = null

    companion object {
        /**
         * The model goes into the arguments bundle so it is still available after the fragment is
         * recreated.
         */
        fun newInstance(model: RecommendGodModel): ManitoMessageDialog {
            val dialog = ManitoMessageDialog()
            val bundle = Bundle()
            bundle.putParcelable("RecommendGodModel", model)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart because the dialog's window exists by then; the
        // transparent background lets the layout's own shape show.
        val dialog: Dialog = dialog!!
        val window: Window = dialog!!.window!!
        val lp: WindowManager.LayoutParams = window.attributes
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context!!,
                android.R.color.transparent
            )
        )
        lp.dimAmount = 0.6f
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT //设置宽高
        // The height is fixed at 120 dp converted to pixels, while the width spans the screen and
        // gravity pins it to the top.
        lp.height = Tools.dip2px(activity, 120f)
        lp.windowAnimations = R.style.luckBoxAnim
        lp.gravity = Gravity.TOP
        //注意一定要赋值
        window.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog and view are created, for the no-title
        // style and theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.dialog_manito_message_layout,
            container,
            false
        )
        setCancelable(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments hold no model, godModel stays null and the nickname and greeting are
        // set to null, while the age shows the text "null".
        godModel = arguments?.getParcelable<RecommendGodModel>("RecommendGodModel")
        Glide.with(this).load(StaticData.formatImageUrl(godModel?.avatar))
            .apply(
                RequestOptions().placeholder(R.mipmap.ic_default_circle)
                    .error(R.mipmap.ic_default_circle).circleCrop()
            )
            .into(requireView().ivHeadImg)

        requireView().tvNickName.text = godModel?.nickName
        // Only sex 0 gets the boy icon and its badge; any other value, null included, gets the
        // girl icon.
        if (godModel?.sex == 0) {
            requireView().tvAge.text = godModel?.age.toString()
            requireView().ivSex.setBackgroundResource(R.drawable.icon_boy_s)
            requireView().tvAge.setBackgroundResource(R.drawable.icon_a0d8ff_62caff_r5_shape)
        } else {
            requireView().tvAge.text = godModel?.age.toString()
            requireView().ivSex.setBackgroundResource(R.drawable.icon_girl_s)
            requireView().tvAge.setBackgroundResource(R.drawable.icon_ffa0b2_ff9ea2_r5_shape)
        }
        requireView().tvInfo.text = godModel?.hello
        requireView().tvReply.setOnClickListener {
            replay()
        }
        requireView().tvHotClick.setOnClickListener {
            gotoManitoDetail()
        }
    }

    private fun gotoManitoDetail() {
        if (activity != null)
            activity?.startActivity(
                Intent(context, GodInfoActivity::class.java).
                putExtra("godUid", godModel?.uid?.toString())
            )
        dismiss()
    }

    private fun replay() {
        val intent = Intent(activity, P2PMessageActivity::class.java)
        // The chat account is the IM prefix from StaticData followed by the user's uid.
        intent.putExtra(
            "account",
            StaticData.getIMHead() + godModel?.uid
        )
        intent.putExtra("nickname", godModel?.nickName)
        intent.putExtra("fromGategoryDetail", false)
        intent.putExtra("customization", NimUIKitImpl.getCommonP2PSessionCustomization())
        startActivity(intent)
        dismiss()
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // The dialog is added with an open transition and put on the back stack, so the back key
        // pops it; commitAllowingStateLoss lets it commit even after the host saved its state, and
        // the method returns the back stack entry id.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag)
        transaction.addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }
}
