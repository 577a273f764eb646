/*
 * Abstract checker that passes its state checker, timer and timezone size to BaseChecker and takes
 * the device-allowed answer from DeviceProperties.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties

internal abstract class DeviceCheck internal constructor(
    deviceStateChecker: DeviceStateChecker,
    timer: TimerControl,
    date: TimezoneOffset.Size,
    private val context: Context,
    private val deviceProperties: DeviceProperties
) : BaseChecker(deviceStateChecker, timer, date) {

    /**
     * Final, so subclasses cannot change this rule: the stored Context is queried on every call.
     */
    final override fun isDeviceAllowed(): Boolean {
        return deviceProperties.isAllowed(context)
    }
}
