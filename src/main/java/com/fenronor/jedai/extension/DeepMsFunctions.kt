package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Logs msg for the ISP update (IspUpdater).
 */
fun log(msg: String) {
    JedAILogger.getLogger("DeepMs").info(msg)
}

/**
 * Logs a detail line under the given class, at the fine level.
 */
fun logDebug(cls: Class<*>, msg: String) {
    JedAILogger.getLogger(cls).fine(msg)
}

/**
 * Removes every stats_data row of the named stat, so a value from an earlier response does not
 * remain (IspUpdater, for a field the new response lacks).
 */
fun Context.deleteStat(name: String) {
    StatsDatabase.getInstance(this).deleteRows(StatsDatabase.TABLE_STATS, "Name=?", arrayOf(name))
}

/**
 * Runs the ISP lookup and returns the JSON body (read as IspApiResponse), or null when it fails.
 * The lookup address is the NetProviderResolutionUrl preference of JemaDeepMs; full (the
 * NetProviderResolutionGeoAware flag) asks for the full, location-aware answer. With no address
 * stored there is nothing to ask and the result is null.
 */
fun fetchResponse(full: Boolean): String? {
    val context = DeepMs.appContext ?: return null
    val url = DeepMs.getPrefs(context).getString("NetProviderResolutionUrl", "")
    if (url.isNullOrEmpty()) {
        log("No ISP lookup address configured")
        return null
    }
    val separator = if (url.contains("?")) "&" else "?"
    return UrlFetcher.fetchText(url + separator + "full=" + full)
}
