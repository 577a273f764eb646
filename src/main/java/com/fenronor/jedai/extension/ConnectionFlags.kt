package com.fenronor.jedai.extension

import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioDeviceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Current connection flags of the device (screen, Wi-Fi, cellular, Bluetooth) and the network
 * callback DeepMs registers while it runs: a network that comes or goes triggers a pulse.
 */
object ConnectionFlags {

    @JvmField
    @Volatile
    var wifiConnected = false

    @JvmField
    @Volatile
    var cellularConnected = false

    @JvmField
    @Volatile
    var bluetoothEnabled = false

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Whether the screen is on (interactive). defaultValue is returned when the power service
     * cannot be read.
     */
    @JvmStatic
    fun isScreenOn(context: Context, defaultValue: Boolean): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return defaultValue
        return pm.isInteractive
    }

    /** Reads the Wi-Fi, cellular and Bluetooth flags again. */
    @JvmStatic
    fun refreshConnections(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var wifi = false
        var cell = false
        if (cm != null) {
            try {
                for (network in cm.allNetworks) {
                    val caps = cm.getNetworkCapabilities(network) ?: continue
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) wifi = true
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) cell = true
                }
            } catch (e: SecurityException) {
                JedAILogger.getLogger(ConnectionFlags::class.java).warning(e.toString())
            }
        }
        wifiConnected = wifi
        cellularConnected = cell
        val bm = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        bluetoothEnabled = try {
            bm?.adapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
        JedAILogger.getLogger(ConnectionFlags::class.java)
            .info("wifi: $wifiConnected, cellular: $cellularConnected, bluetooth: $bluetoothEnabled")
    }

    /** Readable name of an AudioDeviceInfo type, for the log. */
    @JvmStatic
    fun describeType(type: Int): String = when (type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "Earpiece"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"
        AudioDeviceInfo.TYPE_WIRED_HEADSET -> "Wired headset"
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Wired headphones"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth SCO"
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth A2DP"
        AudioDeviceInfo.TYPE_BLE_HEADSET -> "BLE headset"
        AudioDeviceInfo.TYPE_HDMI -> "HDMI"
        AudioDeviceInfo.TYPE_DOCK -> "Dock"
        AudioDeviceInfo.TYPE_USB_DEVICE -> "USB device"
        AudioDeviceInfo.TYPE_USB_HEADSET -> "USB headset"
        AudioDeviceInfo.TYPE_HEARING_AID -> "Hearing aid"
        AudioDeviceInfo.TYPE_TELEPHONY -> "Telephony"
        else -> "Type $type"
    }

    @JvmStatic
    fun register(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        unregister(context)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                refreshConnections(context.applicationContext)
                DeepMs.triggerPulseWorker()
            }

            override fun onLost(network: Network) {
                refreshConnections(context.applicationContext)
                DeepMs.triggerPulseWorker()
            }
        }
        try {
            cm.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: Exception) {
            JedAILogger.getLogger(ConnectionFlags::class.java).warning(e.toString())
        }
    }

    @JvmStatic
    fun unregister(context: Context) {
        val callback = networkCallback ?: return
        networkCallback = null
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        try {
            cm.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            JedAILogger.getLogger(ConnectionFlags::class.java).warning(e.toString())
        }
    }
}
