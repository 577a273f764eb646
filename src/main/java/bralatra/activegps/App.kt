/*
 * Application subclass that subscribes to the SDK event stream in onCreate and sends each message
 * type to a private handler, which for now mostly logs it. It also holds the Activity that asks
 * for location permissions and offers helpers that check those permissions and start GPSService.
 * The notification handler returns false for titles marked SILENT and true otherwise.
 */
package bralatra.activegps

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import com.fenronor.jedai.fenronor_api.FenronorApi
import com.fenronor.jedai.fenronor_api.model.Message
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.ui.JedaiUI

private const val TAG = "ActiveGpsApp"

class App : Application() {

    /** The screen that asks for PERMISSIONS on GPSService's behalf; MainActivity sets itself here. */
    var activity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // The when is a statement rather than an expression, so any message type not listed below
        // is silently ignored.
        FenronorApi.obtainEventStream { message ->
            when (message) {
                is Message.OnSdkStatusChanged -> {
                    processSdkStatusChanged(message.status)
                }
                is Message.OnCampaignTriggered -> {
                    processCampaignTriggered(message.userObject)
                }
                is Message.OnSnapshotReport -> {
                    processSnapshotReport(message.snapshotReport)
                }
                is Message.OnNotificationClicked -> {
                    processPayload(message.payload)
                }
                is Message.OnEncodedEnrichmentReport -> {
                    processEncodedEnrichmentReport(message.encodedEnrichmentReport)
                }
            }
        }
    }

    private fun processSdkStatusChanged(status: SdkState) {
        Log.i(TAG, "processSdkStatusChanged: status $status")
    }

    /**
     * The raw payload is converted with JedaiUI. The result is false only when the local
     * notification title contains the exact, case-sensitive text SILENT. A null conversion or a
     * null title leaves it true. Example: the title "SILENT sync" gives false, while "Silent sync"
     * gives true.
     */
    private fun processPayload(payload: Map<String, Any>): Boolean {
        val notificationPayload = JedaiUI.eventToNotificationPayload(payload)
        Log.i(TAG, "processPayload: $payload")

        var showNotification = true
        if (notificationPayload != null) {
            val message = notificationPayload.localNotificationPayload?.title

            if (message != null && message.contains("SILENT")) {
                showNotification = false
            }
        }

        return showNotification
    }

    private fun processSnapshotReport(snapshotReport: Map<String, Any>) {
        Log.i(TAG, "processSnapshotReport: $snapshotReport")
        // The Handler is built on mainLooper, so the posted Runnable runs on the main thread
        // whatever thread delivered the report.
        val mainHandler = Handler(mainLooper)
        val runnable = Runnable {
        }
        mainHandler.post(runnable)
    }

    private fun processEncodedEnrichmentReport(encodedEnrichmentReport: Map<String, List<Double>>) {
        Log.i(TAG, "processEncodedEnrichmentReport: $encodedEnrichmentReport")
        val mainHandler = Handler(mainLooper)
        val runnable = Runnable {
        }
        mainHandler.post(runnable)
    }

    private fun processCampaignTriggered(campaign: Map<String, Any>) {
        Log.i(TAG, "processCampaignTriggered: $campaign")
    }

    /** True when every one of [permissions] is granted to this app. */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Starts GPSService, which puts itself in the foreground with its notification. */
    fun startGPSService() {
        // ContextCompat calls startForegroundService on API 26 and above and plain startService
        // below. On the newer path the service must call startForeground promptly or the system
        // stops it.
        ContextCompat.startForegroundService(this, Intent(this, GPSService::class.java))
    }

    /**
     * Fine and coarse location are both listed, so hasPermissions(context, PERMISSIONS) is true
     * only when the user granted both. Because all() on no elements is true, an empty array would
     * pass.
     */
    companion object {
        /** What GPSService needs before it can ask for GPS fixes. */
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
