/*
 * Reports which location, motion and step capabilities the app holds, and exposes notification
 * status through PermissionStatusProvider. capabilities() first branches on the SDK level, then
 * combines checks delegated to DeviceProperties: fine-location permissions, background-location
 * permissions on Q and later, motion support and motion permission. The permission names are built
 * once at construction by decodeString, which keeps its loop state in KeyedCharCipher and so runs
 * under that object's lock. Notification queries go through NotificationManager and
 * NotificationManagerCompat.
 */
package com.fenronor.jedai.core.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.ImageFormat
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.core.app.NotificationManagerCompat
import com.fenronor.jedai.common.JedAICapability
import com.fenronor.jedai.core.common.DeviceProperties
import javax.inject.Inject

class CapabilityProvider @Inject constructor(
    private val context: Context,
    private val deviceProperties: DeviceProperties
): PermissionStatusProvider {

    /**
     * Permissions that must all be granted for fine location; checkFineLocation stops and returns
     * false at the first one DeviceProperties reports as missing.
     */
    private val finePermissions = arrayOf(
        decodeString("", View.getDefaultSize(0, 0)).intern(),
        decodeString("", ViewConfiguration.getEdgeSlop() shr 16).intern()
    )

    /**
     * Permissions needed for background location, checked in order the same way by
     * checkBackgroundLocation.
     */
    private val backgroundPermissions = arrayOf(decodeString("", TextUtils.getOffsetAfter("", 0)).intern())

    /**
     * Builds a fresh set on every call, so the result reflects permission state at call time.
     * Example: on Q or later with fine but not background permission and motion allowed, the
     * result is WHILE_IN_USE_ONLY_LOCATIONS, FULL_MOTION and STEPS, without
     * FULL_LOCATIONS_AND_MOTION.
     */
    override fun capabilities(): Set<JedAICapability> {
        val capabilities = hashSetOf<JedAICapability>()

        // Below Marshmallow there are no runtime permissions to query, so the combined capability
        // and steps are reported without any checks.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            capabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION)
            capabilities.add(JedAICapability.STEPS)
            return capabilities
        }

        // The while-in-use case is tested first, so fine-only access on Q and later never reaches
        // checkFullLocation; the branches exclude each other, so at most one location capability
        // is added.
        if (isWhileInUseOnly(context, deviceProperties)) {
            capabilities.add(JedAICapability.WHILE_IN_USE_ONLY_LOCATIONS)
        } else if(checkFullLocation(context, deviceProperties)) {
            capabilities.add(JedAICapability.FULL_LOCATIONS)
        }

        // Motion access grants FULL_MOTION and STEPS together.
        if(isMotionAllowed(context, deviceProperties)) {
            capabilities.add(JedAICapability.FULL_MOTION)
            capabilities.add(JedAICapability.STEPS)
        }

        // The combined capability needs all three flags from the checks above, so
        // WHILE_IN_USE_ONLY_LOCATIONS can never lead to it.
        if(capabilities.contains(JedAICapability.FULL_LOCATIONS)
            && capabilities.contains(JedAICapability.FULL_MOTION)
            && capabilities.contains(JedAICapability.STEPS)
        ) {
            capabilities.add(JedAICapability.FULL_LOCATIONS_AND_MOTION)
        }

        return capabilities
    }

    /**
     * Returns null both when notifications are disabled for the app and when reading the channel
     * list throws; otherwise returns the list from NotificationManager.
     */
    override fun notificationChannels(): List<NotificationChannel>? {
        // The service is looked up before the enabled check, so this lookup runs even when null is
        // returned.
        val notificationManager = context.getSystemService(
            decodeString("", ImageFormat.getBitsPerPixel(0) + 1).intern()
        ) as NotificationManager

        if(!areNotificationsEnabled()) {
            return null
        }

        // runCatching turns any exception from the channel query into null instead of propagating
        // it.
        return runCatching {
            notificationManager.notificationChannels
        }.getOrNull()
    }

    override fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * From Q on, full location also needs the background permissions; earlier versions need the
     * fine permissions alone.
     */
    private fun checkFullLocation(context: Context, properties: DeviceProperties): Boolean {
        return if (isAndroidQOrLater()) {
            checkFineLocation(context, properties) && checkBackgroundLocation(context, properties)
        } else {
            checkFineLocation(context, properties)
        }
    }

    private fun checkFineLocation(context: Context, properties: DeviceProperties): Boolean {
        for (permission in finePermissions) {
            if (!properties.hasPermission(context, permission)) return false
        }
        return true
    }

    private fun checkBackgroundLocation(context: Context, properties: DeviceProperties): Boolean {
        for (permission in backgroundPermissions) {
            if (!properties.hasPermission(context, permission)) return false
        }
        return true
    }

    /**
     * Motion first needs device support; the permission is checked only on Q and later, and
     * earlier versions treat supported motion as allowed.
     */
    private fun isMotionAllowed(context: Context, properties: DeviceProperties): Boolean {
        if(!properties.isMotionSupported(context)) {
            return false
        }

        return if (isAndroidQOrLater()) {
            checkMotionPermission(context, properties)
        } else {
            true
        }
    }

    /**
     * True only on Q and later when every fine-location permission is granted but at least one
     * background permission is missing.
     */
    private fun isWhileInUseOnly(context: Context, properties: DeviceProperties): Boolean {
        return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            false
        } else {
            checkFineLocation(context, properties) && !checkBackgroundLocation(context, properties)
        }
    }

    companion object {

        /**
         * Used twice: passed to KeyedCharCipher.expand and multiplied by the position offset in
         * the per-character xor.
         */
        private const val CIPHER_KEY = -9216020744212755106L

        private fun isAndroidQOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        private fun checkMotionPermission(context: Context, properties: DeviceProperties) = properties.hasMotionPermission(context)

        // Decodes an obfuscated string literal; the first four chars of the expanded buffer act as the xor key.
        private fun decodeString(encoded: String?, seed: Int): String {
            val chars = encoded?.toCharArray()
            // KeyedCharCipher holds index and offset as shared mutable fields, so the whole loop
            // must stay inside the lock to stop concurrent calls from overwriting each other's
            // position.
            synchronized(KeyedCharCipher.lock) {
                val decoded = KeyedCharCipher.expand(CIPHER_KEY, chars, seed)
                KeyedCharCipher.index = 4
                while (KeyedCharCipher.index < decoded.size) {
                    KeyedCharCipher.offset = KeyedCharCipher.index - 4
                    // Each char from position 4 on is xored with key char index % 4, then with
                    // offset times CIPHER_KEY, truncated to Int and then Char; for example,
                    // position 5 uses key char 1 and offset 1.
                    decoded[KeyedCharCipher.index] = ((decoded[KeyedCharCipher.index].code xor decoded[KeyedCharCipher.index % 4].code).toLong()
                            xor (KeyedCharCipher.offset * CIPHER_KEY)).toInt().toChar()
                    KeyedCharCipher.index++
                }
                // The four leading key characters are dropped from the returned string.
                return String(decoded, 4, decoded.size - 4)
            }
        }
    }
}
