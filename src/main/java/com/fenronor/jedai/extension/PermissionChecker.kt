package com.fenronor.jedai.extension

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks of DeepMs. permissions maps the stat DeepMs writes (DeepTrue or
 * DeepFalse) to the permission it reports.
 */
object PermissionChecker {

    @JvmField
    val permissions: Map<String, String> = linkedMapOf(
        "PermissionFineLocation" to "android.permission.ACCESS_FINE_LOCATION",
        "PermissionCoarseLocation" to "android.permission.ACCESS_COARSE_LOCATION",
        "PermissionBackgroundLocation" to "android.permission.ACCESS_BACKGROUND_LOCATION",
        "PermissionActivityRecognition" to "android.permission.ACTIVITY_RECOGNITION",
        "PermissionBluetoothConnect" to "android.permission.BLUETOOTH_CONNECT",
        "PermissionBluetoothScan" to "android.permission.BLUETOOTH_SCAN",
        "PermissionReadPhoneState" to "android.permission.READ_PHONE_STATE",
        "PermissionPostNotifications" to "android.permission.POST_NOTIFICATIONS",
    )

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean {
        return isGranted(context, permission)
    }
}
