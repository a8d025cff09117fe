package com.valvavia.hyxmb.widget.permissions

/**
 * Receives the outcome of one permission request made by MPermissionsFragment.
 */
interface Callback {

    /**
     * 开启Rational
     * @param request Provide the methods of proceed or cancel.
     */
    fun onShowPermissionsRational(request: PermissionRequest)

    /**
     * 权限允许
     */
    fun onPermissionGranted()

    /**
     * 权限拒绝
     * @param withNeverAskAgain true：永久拒绝
     */
    fun onPermissionDeny(withNeverAskAgain: Boolean)

}
