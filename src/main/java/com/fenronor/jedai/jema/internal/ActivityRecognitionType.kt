package com.fenronor.jedai.jema.internal

import android.content.ContentValues
import android.database.Cursor
import com.fenronor.jedai.core.common.DataModel

/**
 * One row of the JemaActivity table: what happened to a campaign (its [ActivityType]) and when.
 * localTime is the timestamp shifted by the timezone offset; the type is stored by its name, which
 * the quota queries of JemaActivityDaoImpl match ("Triggered", "Accepted", "Timeout").
 */
class ActivityRecognitionType(timezoneOffset: Int?) : DataModel {

    var id: Long = 0
    var type: ActivityType = ActivityType.Unknown
    var campaignIdentifier: String = ""
    var timestamp: Long = 0
    var timezoneOffset: Int = timezoneOffset ?: 0
    var localTime: Long = 0
    var extraState: String? = null

    override fun toContentValues(): ContentValues = ContentValues().apply {
        put("Timestamp", timestamp)
        put("TimestampLocal", localTime)
        put("ActivityType", type.name)
        put("CampaignIdentifier", campaignIdentifier)
        put("ExtraState", extraState)
    }

    /**
     * Reads the columns the DAO selects; a column missing from the query keeps its default.
     */
    override fun restore(cursor: Cursor) {
        cursor.getColumnIndex("Id").takeIf { it >= 0 }?.let { id = cursor.getLong(it) }
        cursor.getColumnIndex("Timestamp").takeIf { it >= 0 }?.let { timestamp = cursor.getLong(it) }
        cursor.getColumnIndex("TimestampLocal").takeIf { it >= 0 }?.let { localTime = cursor.getLong(it) }
        cursor.getColumnIndex("ActivityType").takeIf { it >= 0 }?.let { index ->
            type = ActivityType.values().firstOrNull { it.name == cursor.getString(index) } ?: ActivityType.Unknown
        }
        cursor.getColumnIndex("CampaignIdentifier").takeIf { it >= 0 }?.let {
            campaignIdentifier = cursor.getString(it) ?: ""
        }
        cursor.getColumnIndex("ExtraState").takeIf { it >= 0 }?.let { extraState = cursor.getString(it) }
        timezoneOffset = (localTime - timestamp).toInt()
    }

    override fun toString(): String =
        "ActivityRecognitionType(id=$id, type=$type, campaignIdentifier=$campaignIdentifier, " +
            "timestamp=$timestamp, localTime=$localTime, extraState=$extraState)"

    enum class ActivityType {
        Unknown,
        Detected,
        Triggered,
        Accepted,
        Clicked,
        Timeout,
        Conversion,
        Canceled,
        Dismissed,
        InfluencedOpen,
    }
}
