/*
 * Checks runtime permission state, maps a few permissions to the texts shown to the user, and
 * opens this app's system details screen. A fixed table of minimum SDK levels, filled once in
 * init, lets hasSelfPermissions skip permissions that the running platform does not have.
 * Individual checks go through ContextCompat, and a RuntimeException counts as denial. The three
 * text lookups share one set of permission cases and return an empty string for any other
 * permission.
 */
package com.valvavia.hyxmb.widget.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.collection.SimpleArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valvavia.hyxmb.lib.R

/**
 * 描述：权限管理工具类
 */
object PermissionUtils {

    /**
     * Maps a permission name to the first SDK level that has it; permissions not in the map are
     * assumed to exist on every level.
     */
    private val MIN_SDK_PERMISSIONS: SimpleArrayMap<String, Int> = SimpleArrayMap(8)

    /**
     * Meant for the results array of a permission request; an empty array counts as not granted,
     * and a single non-granted entry makes the whole result false.
     */
    fun verifyPermissions(vararg grantResults: Int): Boolean {
        if (grantResults.isEmpty()) return false

        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun permissionExists(permission: String): Boolean {
        val minVersion:Int? = MIN_SDK_PERMISSIONS.get(permission)
        // For example, BODY_SENSORS is mapped to 20, so on SDK 19 the test 19 >= 20 fails and the
        // permission is treated as absent.
        return minVersion == null || Build.VERSION.SDK_INT >= minVersion
    }

    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            // An absent permission is skipped rather than failed, so on SDK 19 a call with only
            // BODY_SENSORS returns true; an empty permission list also returns true.
            if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
                return false
            }
        }
        return true
    }

    @SuppressLint("NewApi")
    private fun hasSelfPermission(context: Context, permission: String): Boolean {
        var result = false
        // Any RuntimeException from the check is swallowed and reported as not granted.
        try {
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } catch (localRuntimeException: RuntimeException) {
            return false
        }
        return result
    }

    /**
     * Adds an app-ops check on top of the standard check; a permission passes only if both allow
     * it.
     */
    private fun hasSelfPermissionForXiaomi(context: Context, permission: String): Boolean {
        // A permission with no matching app op skips both checks and is reported as granted.
        val permissionToOp: String = AppOpsManagerCompat.permissionToOp(permission)
                ?: // in case of normal permissions(e.g. INTERNET)
                return true
        // noteOp records the operation against this process's uid and package and returns its
        // current mode.
        val noteOp = AppOpsManagerCompat.noteOp(context, permissionToOp, Process.myUid(), context.packageName)
        val hasPermission = noteOp == AppOpsManagerCompat.MODE_ALLOWED
        return hasPermission && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks given permissions are required to show rationale.
     * @param activity activity
     *
     * @param permissions permissions
     *
     * @return true if one of the permission is provided in the parameters requires explanation to user
     */
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean {
        // Returns true as soon as any one permission needs a rationale, so the order of the
        // arguments does not change the result.
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks given permissions are required to show rationale.
     * @param fragment fragment
     *
     * @param permissions permissions
     *
     * @return true if one of the permission is provided in the parameters requires explanation to user
     */
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean {
        // Same rule as the Activity overload, but asks the Fragment, which uses its host to
        // decide.
        for (permission in permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true
            }
        }
        return false
    }

    fun getTitle(context: Context,permission : String):String{
        // Read and write external storage share the storage strings, and MODIFY_AUDIO_SETTINGS
        // shares the audio strings with RECORD_AUDIO; getExplain and getOpenContent use the same
        // grouping.
        return when(permission){
            Manifest.permission.MODIFY_AUDIO_SETTINGS -> context.getString(R.string.str_permission_audio_title)
            Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_title)
            Manifest.permission.CAMERA -> context.getString(R.string.str_permission_camera_title)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_title)
            Manifest.permission.RECORD_AUDIO -> context.getString(R.string.str_permission_audio_title)
            else -> ""
        }
    }

    fun getExplain(context: Context,permission: String):String{
        return when(permission){
            Manifest.permission.MODIFY_AUDIO_SETTINGS -> context.getString(R.string.str_permission_audio_explain)
            Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_explain)
            Manifest.permission.CAMERA -> context.getString(R.string.str_permission_camera_explain)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_explain)
            Manifest.permission.RECORD_AUDIO -> context.getString(R.string.str_permission_audio_explain)
            else -> ""
        }
    }

    fun getOpenContent(context: Context,permission: String) :String{
        return when(permission){
            Manifest.permission.MODIFY_AUDIO_SETTINGS -> context.getString(R.string.str_permission_audio_open_content)
            Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_open_content)
            Manifest.permission.CAMERA -> context.getString(R.string.str_permission_camera_open_content)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.str_permission_storage_open_content)
            Manifest.permission.RECORD_AUDIO -> context.getString(R.string.str_permission_audio_open_content)
            else -> ""
        }
    }

    fun jumpAppSettings(context: Context) {
        try {
            val intent = Intent()
            // NEW_TASK lets the screen be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // If getPackageName returns null, Uri.fromParts throws, the catch below swallows it
            // and no screen opens.
            intent.data = Uri.fromParts("package", getPackageName(context), null)
            context.startActivity(intent)
        }catch (e: Exception){ }
    }

     /**
      * Reads the package name back through PackageManager; any failure is printed and gives null
      * instead of an exception.
      */
     fun getPackageName(context: Context): String? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).packageName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs once when the object is first used, so the table is filled before permissionExists
     * reads it.
     */
    init {
        val sdkMap = MIN_SDK_PERMISSIONS
        sdkMap.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14)
        sdkMap.put("android.permission.BODY_SENSORS", 20)
        sdkMap.put("android.permission.READ_CALL_LOG", 16)
        sdkMap.put("android.permission.READ_EXTERNAL_STORAGE", 16)
        sdkMap.put("android.permission.USE_SIP", 9)
        sdkMap.put("android.permission.WRITE_CALL_LOG", 16)
        sdkMap.put("android.permission.SYSTEM_ALERT_WINDOW", 23)
        sdkMap.put("android.permission.WRITE_SETTINGS", 23)
    }
}
