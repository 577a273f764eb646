/*
 * Holds on/off switches for data signals and features as one kotlinx-serializable value, so a
 * decoded payload that omits a key leaves that switch on. The property signalAccessIPBasedExtIp is
 * read and written under the serial key "signalsAccessIspExtIP", so renaming it leaves the wire
 * format unchanged. Two sets are combined with mergeWith, which lets either side switch a flag off
 * but never back on.
 */
package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Access flags for signals and features. Every flag defaults to true when absent.
 */
@Serializable
data class ControlAccess(
    val signalsAccessInstalledApps: Boolean = true,
    val signalsAccessLocation: Boolean = true,
    val signalsAccessMotion: Boolean = true,
    val signalsAccessBluetooth: Boolean = true,
    val signalsAccessWifi: Boolean = true,
    val signalsAccessLan: Boolean = true,
    val signalsAccessTraceroute: Boolean = true,
    @SerialName("signalsAccessIspExtIP")
    val signalAccessIPBasedExtIp: Boolean = true,
    val enableCampaigns: Boolean = true,
    val enableDownloadableModels: Boolean = true,
    val enableReports: Boolean = true
) {
    /** A flag stays enabled only if it is enabled in both this and [other]. */
    fun mergeWith(other: ControlAccess): ControlAccess {
        // Local helper that names the combining rule once: true with false gives false, and only
        // true with true stays true.
        fun and(a: Boolean, b: Boolean) = a && b
        // A property added to the class but left out of this call keeps this instance's value
        // instead of being combined with other.
        return copy(
            signalsAccessInstalledApps = and(signalsAccessInstalledApps, other.signalsAccessInstalledApps),
            signalsAccessLocation = and(signalsAccessLocation, other.signalsAccessLocation),
            signalsAccessMotion = and(signalsAccessMotion, other.signalsAccessMotion),
            signalsAccessBluetooth = and(signalsAccessBluetooth, other.signalsAccessBluetooth),
            signalsAccessWifi = and(signalsAccessWifi, other.signalsAccessWifi),
            signalsAccessLan = and(signalsAccessLan, other.signalsAccessLan),
            signalsAccessTraceroute = and(signalsAccessTraceroute, other.signalsAccessTraceroute),
            signalAccessIPBasedExtIp = and(signalAccessIPBasedExtIp, other.signalAccessIPBasedExtIp),
            enableCampaigns = and(enableCampaigns, other.enableCampaigns),
            enableDownloadableModels = and(enableDownloadableModels, other.enableDownloadableModels),
            enableReports = and(enableReports, other.enableReports)
        )
    }
}
