package com.gartavo.qiudai.module.extend

import android.view.View
import android.widget.TextView

/** Puts the drawable [resId] (0 for none) at the left of [textView]'s text. */
fun setDrawableLeft(textView: TextView, resId: Int) {
    textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
}

/** Puts the drawable [resId] (0 for none) at the right of [textView]'s text. */
fun setDrawableRight(textView: TextView, resId: Int) {
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
}

/** A string resource read through the view's context. */
fun View.getString(resId: Int): String = context.getString(resId)
