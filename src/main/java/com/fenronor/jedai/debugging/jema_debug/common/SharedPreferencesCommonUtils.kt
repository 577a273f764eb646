/*
 * Reads and writes the jema manifest URL in one private SharedPreferences file, always opened
 * through the application context so every caller shares the same store.
 */
package com.fenronor.jedai.debugging.jema_debug.common

import android.content.Context

private const val COMMON_PREFS = "CommonApplicationNameSpace"
private const val MANIFEST_URL = "JemaManifestUrl"

object SharedPreferencesCommonUtils {

    /**
     * Returns null until storeManifestUrl has saved a value.
     */
    fun getCurrentManifestUrl(context: Context): String? {
        // The elvis throw fires only if getSharedPreferences yields null.
        val sharedPreferences = context.applicationContext
            .getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE)
            ?: throw Exception("SharedPreferencesUtils need to be initialized first")
        return sharedPreferences.getString(MANIFEST_URL, null)
    }

    /**
     * apply() updates memory at once and writes to disk in the background, so a following
     * getCurrentManifestUrl already sees the new URL.
     */
    fun storeManifestUrl(context: Context, url :String) {
        context.applicationContext
            .getSharedPreferences(COMMON_PREFS, Context.MODE_PRIVATE)
            ?.edit()
            ?.putString(MANIFEST_URL, url)
            ?.apply()
            ?: throw Exception("SharedPreferencesUtils need to be initialized first")
    }

}
