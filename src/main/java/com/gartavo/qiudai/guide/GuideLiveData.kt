/*
 * A lazily created shared String LiveData. The listener lambda writes its argument into value, and
 * the active hooks do nothing.
 */
package com.gartavo.qiudai.guide

import androidx.lifecycle.LiveData

class GuideLiveData : LiveData<String>() {

    companion object {
        private var sInstance: GuideLiveData? = null
        fun get(): GuideLiveData {
            return sInstance ?: GuideLiveData().also { sInstance = it }
        }
    }

    private val listener = { price: String ->
        this.value = price
    }

    override fun onActive() {

    }

    override fun onInactive() {

    }


}
