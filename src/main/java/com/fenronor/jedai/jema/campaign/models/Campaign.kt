/*
 * Serializable campaign definition that reports whether it is tagged passive and whether the
 * instant from a supplied SystemTime falls within its day-granular start and end dates.
 */
package com.fenronor.jedai.jema.campaign.models

import com.fenronor.jedai.core.common.SystemTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class Campaign(
    val identifier: String,
    val title: String,
    val startDate: String,
    val endDate: String,
    val rules: List<Rule>,
    val assets: List<Asset>? = null,
    val prerequisites: Prerequisites? = null,
    val notification: Notification? = null,
    val zones: List<Zone>? = null,
    val quotas: Quotas? = null,
    val distribution: Map<String, List<Int>>? = null,
    val featuresSet: List<String>? = null,
    val hasEmbeddedScript: Boolean = false,
    private val tags: List<String>? = null,
) {
    /**
     * Missing tags count as not passive.
     */
    fun isPassive() = tags?.contains("passive") ?: false

    fun isActive(systemTime: SystemTime): Boolean {
        // Both dates must be year-month-day strings, and they are read and truncated in the
        // default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val startDate = simpleDateFormat.parse(startDate) ?: return false
        val endDate = simpleDateFormat.parse(endDate) ?: return false
        val dateNow = Date(systemTime.currentTimeMillis())
        // The start is pinned to midnight so that the whole start day is included.
        val startCal = Calendar.getInstance().apply {
            time = startDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

        // The end date counts as a whole day, up to the start of the following day.
        val endCal = Calendar.getInstance().apply {
            time = endDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, 1)
        }.time
        // The range includes both ends, so the exact midnight after the end date still counts as
        // active, while one millisecond later does not.
        return dateNow in startCal..endCal
    }
}
