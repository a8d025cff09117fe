/*
 * A dialog that shows a permission title and explanation pinned to the top of the window. The
 * constructor sets the first texts; updateData replaces both when the instance is reused. Both
 * back and outside touches close it, so it never blocks the screen under it.
 */
package com.valvavia.hyxmb.widget.permissions

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavia.hyxmb.lib.R

class PermissionExplainDialog(
    context: Context,
    val title: String,
    val explain: String
) : Dialog(
    context, R.style.dialog
) {

    private val view =
        LayoutInflater.from(context).inflate(R.layout.bar_permission_explain, null)

    init {
        view.setHasTransientState(true)
        setContentView(
            view, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Top gravity places the dialog above the centered system permission prompt instead of
        // over it.
        window?.setGravity(Gravity.TOP)


        setCancelable(true)
        setCanceledOnTouchOutside(true)

        initView()
    }

    fun updateData(title: String, explain: String) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_explain).text = explain
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_explain).text = explain
    }

}
