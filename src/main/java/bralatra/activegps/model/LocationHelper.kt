/*
 * Starts and stops GPS location updates for one activity and logs the accuracy of each fix it
 * receives. The companion stores a single shared activity and helper, so newInstance must run
 * first, because startGPS, stopGPS and destroy all reach the LocationManager through that stored
 * activity. startGPS checks the provider and the location permission, reads update limits from
 * shared preferences and registers this object as the listener. stopGPS or destroy unregisters it,
 * and Run.after schedules work on the main thread.
 */
package bralatra.activegps.model

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import bralatra.activegps.R
import bralatra.activegps.permissions.PermissionsHelper

class LocationHelper : LocationListener {

    companion object {
        private var activity: AppCompatActivity? = null
        private var helper: LocationHelper? = null
        private var minTimeMs: Long = 0
        private var minDistanceM: Float = 0f
        /**
         * Each call replaces both stored references, so getInstance then returns only the newest
         * helper.
         */
        fun newInstance(act: AppCompatActivity): LocationHelper {
            activity = act
            helper = LocationHelper()
            return helper!!
        }

        /**
         * Returns null until newInstance has been called.
         */
        fun getInstance(): LocationHelper? {
            return helper
        }

        enum class GPS_STATUS {
            SUCCESS,
            FAILED_PERMISSION,
            FAILED_UNKNOWN
        }

    }

    @SuppressLint("MissingPermission")
    fun startGPS(): GPS_STATUS {
        val manager = activity?.getSystemService(AppCompatActivity.LOCATION_SERVICE) as LocationManager?
        val gpsIsEnabled = manager?.isProviderEnabled(LocationManager.GPS_PROVIDER)!!
        if (!gpsIsEnabled) {
            Log.i("ActiveGPS", activity!!.getString(R.string.str_info_gpsnotenabled))
        } else {
            val act = activity
            // Fails only when both fine and coarse location are denied, so granting either one
            // lets updates start.
            if (act != null
                && ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                // Permissions are requested only on API 23 and later. On older versions nothing is
                // requested, but the call still returns FAILED_PERMISSION.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PermissionsHelper.requestNeededPermission(act)
                Log.i("ActiveGPS", "Failed to start location updates because of permission was'nt granted")
                return GPS_STATUS.FAILED_PERMISSION
            }

            // Both limits are read again on each start from the private "ActiveGPSAppPrefs" file.
            // With no stored values, updates come at least 5000 ms apart and after at least 1000 m
            // of movement.
            minTimeMs = activity!!.getSharedPreferences("ActiveGPSAppPrefs", AppCompatActivity.MODE_PRIVATE).getLong(
                "min_distance",
                5000L
            )
            minDistanceM = activity!!.getSharedPreferences("ActiveGPSAppPrefs", AppCompatActivity.MODE_PRIVATE).getFloat(
                "min_time_ms",
                1000.0f
            )
            manager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                minTimeMs,
                minDistanceM,
                this
            )
        }
        // Also reached when the GPS provider is off. In that case only a log line was written and
        // no listener was registered.
        return GPS_STATUS.SUCCESS
    }


    fun stopGPS() {
        (activity?.getSystemService(AppCompatActivity.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(
            this
        )
    }

    /**
     * Removes updates the same way stopGPS does, then also logs that they stopped.
     */
    fun destroy() {
        (activity?.getSystemService(AppCompatActivity.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(
            this
        )
        Log.i("ActiveGPS", "Stop location updates")
    }

    override fun onLocationChanged(location: Location) {
        Log.i("ActiveGPS", "location accuracy is " + location.accuracy)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {
    }

    class Run {
        companion object {
            /**
             * The delay is in milliseconds, and process always runs on the main looper, whatever
             * thread calls this.
             */
            fun after(delay: Long, process: () -> Unit) {
                Handler(Looper.getMainLooper()).postDelayed({
                    process()
                }, delay)
            }
        }
    }
}
