/*
 * Lets a rationale handler either continue or cancel a pending permission request.
 */
package com.valvavia.hyxmb.widget.permissions

interface PermissionRequest {
    /**
     * 请求权限
     */
    fun proceed()

    /**
     * 取消权限请求
     */
    fun cancel()

}
