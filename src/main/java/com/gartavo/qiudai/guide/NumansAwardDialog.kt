/*
 * A dialog fragment that shows a two-column grid of award items fetched from the server for the
 * user passed in at creation. newInstance stores the UserBean in the arguments. onViewCreated
 * reads it back, builds the grid and its adapter, wires both close controls, and only then calls
 * loadData. The callback in loadData fills the adapter that already exists, and onStart styles the
 * window as a full-screen transparent overlay.
 */
package com.gartavo.qiudai.guide

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager

import com.gartavo.qiudai.R
import com.gartavo.qiudai.Utils.Tools
import com.gartavo.qiudai.guide.adapter.UserAwardAdapter
import com.gartavo.qiudai.guide.bean.UserAwardModel
import com.gartavo.qiudai.wallet.adapter.SpaceItemDecoration
import com.netease.nim.uikit.config.preference.Preferences
import com.netease.nim.uikit.mode.UserBean
import com.netease.nim.uikit.net.RequestClient
import com.netease.nim.uikit.net.STResponse
import com.zhy.http.okhttp.callback.StringCallback

import kotlinx.android.synthetic.main.dialog_new_user_award_layout.*

import okhttp3.Call

class NumansAwardDialog : androidx.fragment.app.DialogFragment() {

    /**
     * Assigned in onViewCreated before loadData runs, so the network callback always finds it
     * initialized.
     */
    private lateinit var awardAdapter: UserAwardAdapter
    /**
     * Filled from the arguments in onViewCreated; loadData does nothing while it is null.
     */
    private var mUserBean: UserBean? = null

    init {
        // Starts non-cancelable; onCreateView switches this to true once the view is inflated, so
        // back press and outside touches dismiss it only from then on.
        isCancelable = false
    }

    companion object {
        /**
         * The bundle key "UserBean" must match the one read in onViewCreated, or that read throws.
         */
        fun newInstance(data: UserBean): NumansAwardDialog {
            val dialog = NumansAwardDialog()
            val bundle = Bundle()
            bundle.putSerializable("UserBean", data)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.dialog_new_user_award_layout, container, false)
        isCancelable = true
        return view
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so its attributes are changed here: full-screen
        // size, centered, 0.6 dim behind, and a transparent background so only the inflated layout
        // is drawn.
        val dialog = dialog
        val window = dialog!!.window
        val lp = window!!.attributes
        window.setBackgroundDrawable(ContextCompat.getDrawable(context!!, android.R.color.transparent))
        lp.gravity = Gravity.CENTER
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.dimAmount = 0.6f
        lp.windowAnimations = R.style.luckBoxAnim
        window.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires creation through newInstance; without this argument, the !! or the non-null
        // cast throws.
        mUserBean = arguments!!.getSerializable("UserBean") as UserBean
        val manager = GridLayoutManager(context, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        rvAwardList.layoutManager = manager
        rvAwardList.addItemDecoration(SpaceItemDecoration(Tools.dip2px(context, 5f)))
        awardAdapter = UserAwardAdapter()
        rvAwardList.adapter = awardAdapter
        // Both close paths save the same "isShowAward" flag before dismissing, so it is recorded
        // however the dialog is left.
        tvAwardSure.setOnClickListener {
            Preferences.saveBoolean("isShowAward", true)
            dismiss()
        }
        ivClose.setOnClickListener {
            Preferences.saveBoolean("isShowAward", true)
            dismiss()
        }
        // Runs after the adapter is attached, so a response can only land in an adapter that is
        // already set up.
        loadData()
    }

    private fun loadData() {
        if (mUserBean == null) return;
        RequestClient.getNewUserAward(
            mUserBean!!.uid,
            mUserBean?.accessToken,
            "2",
            object : StringCallback() {
                override fun onError(call: Call, e: Exception, i: Int) {
                    // Failures are only logged; the grid stays empty.
                    e.printStackTrace()
                }

                override fun onResponse(response: String, i: Int) {
                    var response = STResponse.init<Any>(response)
                    // Only code 200 with a non-empty list updates the grid; any other code, or a
                    // null or empty list, leaves it unchanged.
                    if (response.code == 200) {
                        var model = response.getList(UserAwardModel::class.java)
                        if (model != null && model.size != 0) {
                            awardAdapter.setNewData(model)
                            awardAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Adds the fragment with an open transition and a back-stack entry, so Back pops it.
     * commitAllowingStateLoss lets it commit even after the host saved its state, and it returns
     * that entry's id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag).addToBackStack(null)
        return transaction.commitAllowingStateLoss()
    }


}
