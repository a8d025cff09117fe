/*
 * Sets a click listener that runs func only when Tools.isFastDoubleClick(time) returns true.
 */
package com.gartavo.qiudai.editinfo

import android.view.View

import com.gartavo.qiudai.Utils.Tools

fun View.doubleCheckClick(time:Long,func:(View)->Unit){
    setOnClickListener {
        if (Tools.isFastDoubleClick(time)) {
            func(it)
        }
    }
}
