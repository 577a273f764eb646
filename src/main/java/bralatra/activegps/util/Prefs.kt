/*
 * Keeps one boolean wiped flag in a private preferences file opened through the application
 * context, written by setIsWiped and read by isWiped.
 */
package bralatra.activegps.util

import android.content.Context
import android.content.SharedPreferences

object Prefs {

    /**
     * Returns false until setIsWiped(true) has been applied, since false is the read default.
     */
    @Throws(Exception::class)
    fun isWiped(context: Context): Boolean {
        // File and key must match setIsWiped, else reads default to false.
        return context.applicationContext.getSharedPreferences("bralatra.activegps.active_gps_wiped", Context.MODE_PRIVATE)
            ?.getBoolean("isWiped", false)
            ?: throw Exception("SharedPreferencesUtils need to be initialized first")
    }

    @Throws(Exception::class)
    fun setIsWiped(context: Context, isWiped: Boolean) {
        // apply saves to disk in the background, but later reads in this process see the new value
        // at once.
        context.applicationContext.getSharedPreferences("bralatra.activegps.active_gps_wiped", Context.MODE_PRIVATE)
            ?.edit()
            ?.putBoolean("isWiped", isWiped)
            ?.apply()
            ?: throw Exception("SharedPreferencesUtils need to be initialized first")
    }

}
