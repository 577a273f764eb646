package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import org.json.JSONObject

/**
 * Keeps the microsegment state between pulses and tells DeepMs when the JedAI SDK is enabled or
 * disabled.
 *
 * saveState takes the stats_data values after a pulse's trackers ran and stores them in the
 * JemaDeepMs preferences; loadState reads them back, so the state from before a new config is
 * applied (which may clear tables) stays available to LogHelper.lookup.
 */
object StatsLookup {

    interface SdkEnabledListener {
        fun onSdkStateChanged(sdkName: String, enabled: Boolean)
    }

    private const val stateKey = "StatsLookupState"

    @JvmField
    @Volatile
    var values: Map<String, VariantValue> = HashMap()

    @JvmStatic
    fun loadState(context: Context) {
        val loaded = HashMap<String, VariantValue>()
        val stored = DeepMs.getPrefs(context).getString(stateKey, null)
        if (stored != null) {
            try {
                val json = JSONObject(stored)
                for (key in json.keys()) {
                    val entry = json.getJSONObject(key)
                    val text = if (entry.has("s")) entry.getString("s") else null
                    val number = if (entry.has("n")) entry.getDouble("n") else null
                    loaded[key] = VariantValue(text, number)
                }
            } catch (e: Exception) {
                JedAILogger.getLogger(StatsLookup::class.java).warning(e.toString())
            }
        }
        values = loaded
        JedAILogger.getLogger(StatsLookup::class.java).info("Loaded state: ${loaded.size} values")
    }

    @JvmStatic
    fun saveState(context: Context) {
        val current: Map<String, VariantValue> = StatsDatabase.getInstance(context).loadStats("*.*", false)
        val json = JSONObject()
        for ((key, value) in current) {
            val entry = JSONObject()
            value.stringValue?.let { entry.put("s", it) }
            value.numericalValue?.let { entry.put("n", it) }
            json.put(key, entry)
        }
        DeepMs.getPrefs(context).edit().putString(stateKey, json.toString()).apply()
        values = current
    }

    /**
     * Registers listener with the JedAI SDK; it hears "JedAI" enabled while the SDK runs and
     * disabled otherwise.
     */
    @JvmStatic
    fun addSdkListener(listener: SdkEnabledListener) {
        JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(object : SdkStateChangedListener {
            override fun onSdkStateChanged(sdkState: SdkState) {
                listener.onSdkStateChanged("JedAI", sdkState == SdkState.RUNNING)
            }
        })
    }
}
