package com.fenronor.jedai.core.internal

/**
 * Told by the doze mode BatteryModeStateReceiver whenever the device enters or leaves doze mode.
 */
interface BatteryModeCallback {
    fun notifyModeChanged(dozing: Boolean)
}
