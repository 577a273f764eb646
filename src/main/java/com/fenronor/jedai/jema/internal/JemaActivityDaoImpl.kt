/*
 * Writes and reads campaign activity rows in the JemaActivity table through DatabaseApi, serving
 * as the QuotaStore. insertActivity writes rows. Reads either map rows back to
 * ActivityRecognitionType through the cursor mappers or compute aggregates: the latest and total
 * Triggered rows per campaign, counts per activity type, and a net Accepted-minus-Timeout count in
 * a local-time window built by buildQuotaQuery and buildCampaignFilter. A null or empty campaign
 * id short-circuits to null or -1 without querying.
 */
package com.fenronor.jedai.jema.internal

import android.database.Cursor
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.takeFirst
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.QuotaInterval
import javax.inject.Inject

internal class JemaActivityDaoImpl @Inject constructor(
    private val databaseApi: DatabaseApi
) : QuotaStore {

    private val logger = JedAILogger.getLogger(JemaActivityDaoImpl::class.java)

    // Maps the current cursor row to an activity record
    private val activityMapper: (Cursor) -> ActivityRecognitionType = { cursor ->
        ActivityRecognitionType(null).apply { restore(cursor) }
    }

    // Maps the first cursor row, if any, to an activity record
    private val firstActivityMapper: (Cursor) -> ActivityRecognitionType? = { cursor ->
        cursor.takeFirst { activityMapper(it) }
    }

    override fun insertActivity(campaignActivity: ActivityRecognitionType): Long {
        val values = campaignActivity.toContentValues()
        val insertResult = databaseApi.insert("JemaActivity", values)
        // A result below 1 is logged as a failed insert, but the raw result is still returned to
        // the caller.
        if (insertResult < 1) {
            logger.warning("Failed to insert jemaActivity: {0} to database", campaignActivity.toString())
        }
        return insertResult
    }

    override fun findQuotaRecord(campaignIdentifier: String?): ActivityRecognitionType? {
        if (campaignIdentifier.isNullOrEmpty()) {
            logger.warning("Db is null or illegal campaigIdentifier:$campaignIdentifier, deleting skipped")
            return null
        }

        // Picks at most the newest Triggered row for the campaign by Timestamp; an empty result
        // maps to null through firstActivityMapper.
        val query = """
                SELECT _id AS Id,
                    Timestamp,
                    TimestampLocal,
                    ActivityType,
                    CampaignIdentifier,
                    ExtraState
                FROM JemaActivity
                WHERE CampaignIdentifier == ? AND ActivityType == ?
                ORDER BY Timestamp DESC
                LIMIT 1
        """

        val selectionArgs = arrayOf(campaignIdentifier,
            "Triggered")

        return databaseApi.rawQuery<ActivityRecognitionType?>(query, selectionArgs, firstActivityMapper)
    }

    /**
     * Returns the number of Triggered rows for the campaign, or -1 for a null or empty id or when
     * rawQuery yields null.
     */
    override fun getQuotaCount(campaignIdentifier: String?): Long {
        if (campaignIdentifier.isNullOrEmpty()) {
            logger.warning("Db is null or illegal campaigIdentifier:$campaignIdentifier, deleting skipped")
            return -1L
        }
        val query = """
                SELECT COUNT(_id) AS Count
                FROM JemaActivity
                WHERE CampaignIdentifier == ? AND ActivityType == ?
        """

        val selectionArgs = arrayOf(campaignIdentifier,
            "Triggered")

        return databaseApi.rawQuery<Long?>(query, selectionArgs) { cursor ->
            cursor.takeFirst { it.getLong(cursor.getColumnIndexOrThrow("Count")) }
        } ?: -1L
    }

    override fun countEvents(campaignIdentifiers: Set<String>?, interval: QuotaInterval): Int {
        val query = buildQuotaQuery(campaignIdentifiers)
        // The bounds bind to ?1 and ?2 and are compared inclusively; e.g. from=100, to=200 keeps
        // rows whose TimestampLocal is 100 or 200.
        val queryArgs = arrayOf(interval.from.toString(), interval.to.toString())

        // Falls back to 0 when no value comes back; the result can be negative when timeouts
        // outnumber acceptances.
        return databaseApi.rawQuery<Int?>(query, queryArgs) { cursor ->
            cursor.takeFirst { it.getInt(cursor.getColumnIndexOrThrow("Count")) }
        } ?: 0
    }

    /**
     * Groups the campaign's rows by ActivityType, e.g. {Triggered=3, Accepted=1}; types without
     * rows are absent from the map rather than 0.
     */
    override fun getCounters(campaignId: String): Map<String, Int> {

        val query = """
            SELECT ActivityType, COUNT(*) AS Count
            FROM JemaActivity
            WHERE CampaignIdentifier == ?
            GROUP BY ActivityType
                                    """

        val selectionArgs = arrayOf(campaignId)

        return databaseApi.query<Pair<String, Int>>(query, selectionArgs) { cursor ->
            cursor.getString(cursor.getColumnIndexOrThrow("ActivityType")) to
                    cursor.getInt(cursor.getColumnIndexOrThrow("Count"))
        }.toMap()

    }

    /**
     * Filters rows by the inclusive local-time window and an optional campaign set, then subtracts
     * the Timeout count from the Accepted count; e.g. 5 Accepted and 2 Timeout gives 3. A null or
     * empty set adds no campaign filter, so rows of all campaigns count.
     */
    private fun buildQuotaQuery(campaignIdentifiers: Set<String>?) = """
                WITH targetCampaigns AS (
                  SELECT ActivityType
                  FROM JemaActivity
                  WHERE TimestampLocal >= ?1 AND TimestampLocal <= ?2${
        if (!campaignIdentifiers.isNullOrEmpty()) buildCampaignFilter(
            campaignIdentifiers
        ) else ""
    }),
               acceptedCount AS (
                  SELECT COUNT(*) AS Count
                  FROM targetCampaigns
                  WHERE ActivityType == "Accepted"),
               timeoutCount AS (
                  SELECT COUNT(*) AS Count
                  FROM targetCampaigns
                  WHERE ActivityType == "Timeout")
            SELECT acceptedCount.Count - timeoutCount.Count AS Count
            FROM acceptedCount, timeoutCount 
        """

    /**
     * Returns the clause with its leading AND, appended right after the time condition; e.g. {a,
     * b'c} yields AND CampaignIdentifier IN ('a', 'b''c').
     */
    private fun buildCampaignFilter(identifiers: Set<String>): String {
        // Identifiers are inlined as SQL literals, so single quotes are escaped
        val list = if (identifiers.size == 1) {
            "'${identifiers.first().replace("'", "''")}'"
        } else {
            identifiers.joinToString {
                "'${it.replace("'", "''")}'"
            }
        }
        return """ AND CampaignIdentifier IN ($list)"""
    }
}
