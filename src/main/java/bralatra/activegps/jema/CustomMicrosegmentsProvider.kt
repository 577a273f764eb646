/*
 * Declares the fixed set of user-defined stat names and types them for the SDK.
 * JEMAWrapper.setupUserDefinedStats writes values under these same names.
 */
package bralatra.activegps.jema

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.logger.JedAILogger

object CustomMicrosegmentsProvider {
    private val logger: JedAILogger = JedAILogger.getLogger(
        CustomMicrosegmentsProvider::class.java
    )

    private const val TAG = "CMS"

    /**
     * Every entry is USER_DEFINED_STRING, so Yes/No flags and the priority level are all sent as
     * text. Keys must match the names passed to setUserDefinedString. Example: gpsPriority here is
     * read from a preference stored as gps_priority.
     */
    val userDefinedMetrics: MutableMap<String, Stats.Type> =
        mutableMapOf(
            "testGroup" to Stats.Type.USER_DEFINED_STRING,
            "sport" to Stats.Type.USER_DEFINED_STRING,
            "marine" to Stats.Type.USER_DEFINED_STRING,
            "photo" to Stats.Type.USER_DEFINED_STRING,
            "nav" to Stats.Type.USER_DEFINED_STRING,
            "hike" to Stats.Type.USER_DEFINED_STRING,
            "game" to Stats.Type.USER_DEFINED_STRING,
            "social" to Stats.Type.USER_DEFINED_STRING,
            "shop" to Stats.Type.USER_DEFINED_STRING,
            "tag" to Stats.Type.USER_DEFINED_STRING,
            "old" to Stats.Type.USER_DEFINED_STRING,
            "timeline" to Stats.Type.USER_DEFINED_STRING,
            "gpsPriority" to Stats.Type.USER_DEFINED_STRING,
            "isEnteredSettings" to Stats.Type.USER_DEFINED_STRING,
            "isGpsOn" to Stats.Type.USER_DEFINED_STRING,
            "userActions" to Stats.Type.USER_DEFINED_STRING,
        )
}
