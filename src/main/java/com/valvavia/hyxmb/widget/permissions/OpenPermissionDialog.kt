/*
 * A cancellable dialog that shows a permission message with two buttons. One closes it; the other
 * runs the onOpen hook, then closes. Outside touches don't close it. The text passed in when it is
 * built appears first, and updateData replaces it when the dialog is reused.
 */
package com.valvavia.hyxmb.widget.permissions

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.valvavia.hyxmb.lib.R

class OpenPermissionDialog(
    context: Context,
    val content: String
) : Dialog(
    context, R.style.dialog
) {

    private val view =
        LayoutInflater.from(context).inflate(R.layout.dialog_permission_open, null)
    var onOpen: (() -> Unit)? = null

    init {
        view.setHasTransientState(true)
        setContentView(
            view, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = content
        findViewById<TextView>(R.id.btn_waite).setOnClickListener {
            dismiss()
        }
        // onOpen runs before dismiss. If onOpen is null, the button only closes the dialog.
        findViewById<TextView>(R.id.btn_open).setOnClickListener {
            onOpen?.invoke()
            dismiss()
        }
    }

    /**
     * Writes into the same tv_title view that initView fills, so showing the dialog again shows
     * the new text.
     */
    fun updateData(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

}
