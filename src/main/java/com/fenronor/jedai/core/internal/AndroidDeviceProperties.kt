package com.fenronor.jedai.core.internal

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import com.fenronor.jedai.core.common.DeviceProperties
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale
import javax.inject.Inject

/**
 * [DeviceProperties] read from Android: Build, the host app's PackageInfo, Settings.Secure,
 * TelephonyManager, granted permissions and Google Play services availability
 * (LocalConfigModule.provideDeviceProperties binds it).
 */
class AndroidDeviceProperties @Inject constructor(
    private val context: Context,
) : DeviceProperties {

    override fun readManufacturer(): String = Build.MANUFACTURER

    override fun readSerial(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun readModel(context: Context): String = Build.MODEL

    override fun readOsName(): String = "Android"

    override fun readBuild(): Int = Build.VERSION.SDK_INT

    override fun readVersionCode(): Long = packageInfo()?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L

    override fun readVersionName(): String = packageInfo()?.versionName ?: ""

    override fun getDeviceValue(context: Context): String = readSerial(context)

    override fun getManifestValue(): String = context.packageName

    override fun getCountryCode(context: Context): String? =
        getNetCountry(context)?.takeIf { it.isNotEmpty() }
            ?: getSimCountry(context)?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country

    override fun getNetCountry(context: Context): String? = telephony(context)?.networkCountryIso

    override fun getSimCountry(context: Context): String? = telephony(context)?.simCountryIso

    override fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun hasMotionPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)

    override fun isMotionSupported(context: Context): Boolean = isSupported(context)

    // Activity recognition runs in Google Play services.
    override fun isSupported(context: Context): Boolean = isFusedLocationAvailable(context)

    // The runtime permission exists from Android Q on; before that it is granted at install.
    override fun isAllowed(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasMotionPermission(context)

    override fun isEnabled(context: Context): Boolean = isSupported(context) && isAllowed(context)

    override fun isFusedLocationAvailable(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun isAppInForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun packageInfo(): PackageInfo? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
