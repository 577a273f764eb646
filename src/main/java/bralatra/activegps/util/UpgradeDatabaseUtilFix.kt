/*
 * Deletes the jedai.db database and then empties the for_upgrade preferences, and swallows any
 * exception so callers never see a failure.
 */
package bralatra.activegps.util

import android.content.Context

object UpgradeDatabaseUtilFix {
    fun upgrade(context: Context) {
        try {
            context.deleteDatabase("jedai.db")
            context.getSharedPreferences("for_upgrade", Context.MODE_PRIVATE)
                .edit().clear().apply()
        } catch (e: Exception) { }
    }
}
