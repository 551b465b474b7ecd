package com.selrenor.photolocker.apputil

import android.Manifest
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.shortcube.ShortCubeHandler
import com.selrenor.photolocker.talentlockers.knitutils.KnitUtils

/**
 * Runtime permissions the vault and the lock screens ask for: storage and camera, and whether
 * the notification box has its system access.
 */
object PermissionHelper2 {
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val CAMERA = arrayOf(Manifest.permission.CAMERA)

    fun hasStoragePermission(context: Context): Boolean = PermissionUtil.hasStoragePermissions()

    /** True when already granted; otherwise asks for it (the answer comes to onRequestPermissionsResult). */
    fun requestStoragePermission(activity: Activity, requestCode: Int): Boolean = request(activity, STORAGE, requestCode)

    fun requestCameraPermission(activity: Activity, requestCode: Int): Boolean = request(activity, CAMERA, requestCode)

    private fun request(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        if (permissions.all { PermissionUtil.hasPermission(it) }) {
            return true
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
        return false
    }

    /** The notification box has the system's notification access. */
    fun isShortCubeReady(context: Context): Boolean = ShortCubeHandler.pastOpenShortCubeSwitch()

    /**
     * After a refusal: explains why and asks again, or, when the system no longer shows the
     * request, opens the app's settings page.
     */
    fun showPermissionRationale(activity: Activity, permissions: Array<out String>, requestCode: Int) {
        val askAgain = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.tips_ofauth)
            .setPositiveButton(R.string.faker_ok) { _, _ ->
                if (askAgain) {
                    ActivityCompat.requestPermissions(activity, arrayOf(*permissions), requestCode)
                } else {
                    KnitUtils.openAppSettings(activity)
                }
            }
            .show()
    }
}
