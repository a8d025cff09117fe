/*
 * Asks for Android runtime permissions through a headless MPermissionsFragment kept under a fixed
 * tag in either an activity's FragmentManager or a fragment's child FragmentManager. Each request
 * call looks up that fragment or adds it, then stores the result lambdas and optional dialog texts
 * on it before starting the request. An empty permission array calls onGranted at once and never
 * touches the fragment manager. The fragment holds the callbacks, so only the latest call's
 * lambdas receive results.
 */
package com.valvavia.hyxmb.widget.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

open class MPermissions {

    /**
     * The same tag is used to find and to add the fragment, which keeps one permission fragment
     * per manager.
     */
    private val TAG_PERMISSUONS_FRAGMEN = "PermissionsFragment"

    private lateinit var fm: FragmentManager

    constructor(activity: FragmentActivity) {
        fm = activity.supportFragmentManager
    }

    constructor(fragment: Fragment) {
        fm = fragment.childFragmentManager
    }

    fun request(
        permissions: Array<String>,
        onGranted: (() -> Unit)? = null,
        onDeny: ((withNeverAskAgain: Boolean) -> Unit)? = null
    ) {
        if (permissions.isEmpty()) {
            onGranted?.invoke()
            return
        }
        // A second call reuses the existing fragment and overwrites the previous callbacks, and
        // drops texts that an earlier request set, so the defaults of the permission show.
        getPermissionsFragment().let {
            it.onGranted = onGranted
            it.onDeny = onDeny
            it.title = null
            it.content = null
            it.openContent = null
            it.requestPermissions(permissions)
        }
    }

    /**
     * Same as the short overload, but the given texts replace the per-permission defaults in the
     * explanation and open-settings dialogs.
     */
    open fun request(
        permissions: Array<String>,
        onGranted: (() -> Unit)? = null,
        onDeny: ((withNeverAskAgain: Boolean) -> Unit)? = null,
        title: String,
        content: String,
        openContent: String
    ) {
        if (permissions.isEmpty()) {
            onGranted?.invoke()
            return
        }
        getPermissionsFragment().let {
            it.onGranted = onGranted
            it.onDeny = onDeny
            it.title = title
            it.content = content
            it.openContent = openContent
            it.requestPermissions(permissions)
        }
    }

    private fun getPermissionsFragment(): MPermissionsFragment {
        var fragment = findFragment()
        if (fragment == null) {
            fragment = MPermissionsFragment()
            // commitNowAllowingStateLoss adds the fragment before returning, so the fragment is
            // normally already added when requestPermissions runs next. The state-loss variant
            // also lets the add go through after state has been saved.
            fm.beginTransaction().add(fragment, TAG_PERMISSUONS_FRAGMEN)
                .commitNowAllowingStateLoss()
        }
        return fragment
    }

    private fun findFragment(): MPermissionsFragment? {
        return (fm.findFragmentByTag(TAG_PERMISSUONS_FRAGMEN)) as MPermissionsFragment?
    }

}
