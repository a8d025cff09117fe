/*
 * Runs one runtime-permission request as a UI-less fragment and turns the system result into
 * onGranted or onDeny. The flow is: requestPermissions, then request, then either the granted
 * callback or the system dialog, then onRequestPermissionsResult, then callback. While the system
 * dialog is up, the fragment pauses, and a delayed runnable shows an explanation dialog at the top
 * of the screen. A denial marked "don't ask again" also opens a dialog that leads to the app
 * settings. The fragment removes itself only after a grant; after a denial it stays attached and
 * is reused.
 */
package com.valvavia.hyxmb.widget.permissions

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

internal class MPermissionsFragment : Fragment() {

    /**
     * The rationale case always calls proceed, so the system request follows directly and no
     * separate rationale UI is shown.
     */
    private val callback = object : Callback {
        override fun onShowPermissionsRational(request: PermissionRequest) {
            request.proceed()
        }

        override fun onPermissionGranted() {
            onGranted?.invoke()
            remove()
            isShowTip = false
        }

        override fun onPermissionDeny(withNeverAskAgain: Boolean) {
            isShowTip = false
            // When the denial is permanent and a context exists, show the settings dialog, then
            // still report the denial through onDeny.
            if (withNeverAskAgain) {
                context?.let {
                    permissions?.let { permissions ->
                        val content = openContent ?: PermissionUtils.getOpenContent(it, permissions[0])
                        // The dialog is built once and reused; later denials only change its text.
                        if (openDialog == null) {
                            openDialog = OpenPermissionDialog(it, content)
                        }
                        // Only update and show the dialog when it is not already on screen, so
                        // repeated denials don't stack dialogs.
                        if (openDialog?.isShowing == false) {
                            openDialog?.updateData(content)
                            openDialog?.onOpen = {
                                PermissionUtils.jumpAppSettings(it)
                            }
                            openDialog?.show()
                        }
                    }
                }
            }
            onDeny?.invoke(withNeverAskAgain)
        }

    }

    private var explainDialog: PermissionExplainDialog? = null
    private var openDialog: OpenPermissionDialog? = null

    private val tipHandler = Handler(Looper.getMainLooper())
    /**
     * isShowTip is checked again when the runnable runs. If the permission result has already
     * cleared the flag, nothing is shown.
     */
    private val tipRunnable = Runnable {
        if (isShowTip) {
            showExplainDialog()
        }
    }

    private fun showExplainDialog() {
        // Without a context or a stored permission list, no dialog is shown.
        if (context == null || permissions == null) return
        val title = title ?: PermissionUtils.getTitle(context!!, permissions!![0])
        val explain = content ?: PermissionUtils.getExplain(context!!, permissions!![0])
        if (explainDialog == null) {
            explainDialog = PermissionExplainDialog(context!!, title, explain)
        }
        explainDialog?.updateData(title, explain)
        explainDialog?.show()
    }

    private var isInOnRequestPermissionsResulting = false
    /**
     * Set when a request arrives before the fragment is added; onCreate sends the request later
     * and clears the flag.
     */
    private var pendingRequestPermissions = false

    private fun remove() {
        try {
            parentFragmentManager.beginTransaction().remove(this)
                .commitNowAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    var onGranted: (() -> Unit)? = null
    var onDeny: ((withNeverAskAgain: Boolean) -> Unit)? = null
    var permissions: Array<String>? = null
    private var isShowTip = false
    var title: String? = null
    var content: String? = null
    var openContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (pendingRequestPermissions) {
            request()
            pendingRequestPermissions = false
        }
    }

    fun requestPermissions(permissions: Array<String>) {
        this.permissions = permissions
        if (isAdded) {
            request()
        } else {
            pendingRequestPermissions = true
        }
    }

    private fun request() {
        // A null or empty list sends no request and fires no callback.
        if (permissions == null || permissions!!.isEmpty()) return
        request(permissions!!)
    }

    private fun request(permissions: Array<String>) {
        // With no host activity, the request is dropped without any callback.
        val activity = activity ?: return
        if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
            callback.onPermissionGranted()
        } else {
            // Marks a system dialog as pending, so onPause schedules the explanation. The grant
            // and deny paths clear it again.
            isShowTip = true
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                callback.onShowPermissionsRational(Holder(permissions, this, callback))
            } else {
                requestPermissions(permissions, REQUEST_CODE_PERMISSION)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The system permission dialog pauses the fragment; show the explanation after a short delay
        if (isShowTip) {
            // Pausing while the system dialog is pending shows the explanation after 280 ms.
            tipHandler.postDelayed(tipRunnable, 280)
        }
    }

    override fun onDestroyView() {
        // Cancels a pending explanation and closes both dialogs, so none outlives the view.
        tipHandler.removeCallbacks(tipRunnable)
        explainDialog?.dismiss()
        openDialog?.dismiss()
        super.onDestroyView()
    }

    fun isGranted(permission: String?): Boolean {
        return if (isMarshmallow()) {
            activity?.checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private fun isMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The system dialog has closed, so the explanation shown beside it is closed too.
        explainDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        isInOnRequestPermissionsResulting = true
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // A grant needs every result to pass. An empty result reaches neither branch, so no
            // callback fires.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                callback.onPermissionGranted()
            } else if (permissions.isNotEmpty()) {
                isShowTip = false
                // After a denial, a rationale value of false is taken as "don't ask again". For
                // example, a first denial usually still allows a rationale and reports false.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                    callback.onPermissionDeny(true)
                } else {
                    callback.onPermissionDeny(false)
                }
            }
        }
        isInOnRequestPermissionsResulting = false
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Holds the fragment and the callback only weakly, so a pending request does not keep a
     * destroyed fragment alive.
     */
    inner class Holder(
        var permissions: Array<String>,
        fragment: Fragment,
        callback: Callback
    ) : PermissionRequest {
        val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
        val callbackRef: WeakReference<Callback> = WeakReference(callback)

        override fun proceed() {
            val mFragment = fragmentRef.get() ?: return
            // A fragment with no host can't request permissions, so proceed then does nothing.
            if (mFragment.host == null) return
            mFragment.requestPermissions(permissions, REQUEST_CODE_PERMISSION)
        }

        override fun cancel() {
            callbackRef.get()?.onPermissionDeny(false)
        }

    }

    companion object {
        /**
         * Results with any other request code are ignored.
         */
        const val REQUEST_CODE_PERMISSION = 999
    }

}
