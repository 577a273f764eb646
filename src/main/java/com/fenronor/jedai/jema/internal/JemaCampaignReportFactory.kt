/*
 * Keeps each campaign's last applied version and last error in one SharedPreferences file and
 * turns them into a periodic JSON report. Callers record state through setVersion, setError and
 * clearCampaign. Later, generate reads everything back through loadCampaigns, adds the last sync
 * time stored under "CampaignManager", and writes a report file. It returns a StreamReport that
 * points at the file and at the campaigns endpoint under the base URL. Every preference key is the
 * campaign id followed by "_version" or "_error".
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import android.content.SharedPreferences
import android.util.JsonWriter
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.models.JedAIJemaCampaignReportModel
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter

class JemaCampaignReportFactory(
    private val context: Context,
    private val apiInternal: JedAIApiInternal,
    private val urlFactory: JemaUrlFactory,
    private val sharedPreferencesFactory: ISharedPreferencesFactory
) :
    IReportFactory {

    companion object {
        private val logger = JedAILogger.getLogger(JemaCampaignReportFactory::class.java)
        private const val KEY_VERSION = "_version"
        private const val KEY_ERROR = "_error"
        private const val PREFS_NAME = "JemaCampaignReportFactory"
    }

    /**
     * The report id is the same string as the preferences file name, and the scheduled inventory
     * matches requests against this id.
     */
    private val reportId = PREFS_NAME

    private val preferences: SharedPreferences =
        sharedPreferencesFactory.getPreferences(context, PREFS_NAME)

    private fun getVersionKey(campaignId: String): String {
        return "$campaignId${KEY_VERSION}"
    }

    private fun getErrorKey(campaignId: String): String {
        return "$campaignId${KEY_ERROR}"
    }

    /**
     * Recording a new version also deletes any stored error, so a campaign that updates
     * successfully stops being reported with its old error.
     */
    fun setVersion(campaignId: String, newVersion: Int) {
        val versionKey = getVersionKey(campaignId)
        val errorKey = getErrorKey(campaignId)

        preferences.edit()
            .putInt(versionKey, newVersion)
            .remove(errorKey)
            .apply()
    }

    /**
     * Only the error is written; a version stored earlier stays as it is.
     */
    fun setError(campaignId: String, errorMessage: String) {
        val errorKey = getErrorKey(campaignId)
        preferences.edit()
            .putString(errorKey, errorMessage)
            .apply()
    }

    fun clearCampaign(campaignId: String) {
        val versionKey = getVersionKey(campaignId)
        val errorKey = getErrorKey(campaignId)

        preferences.edit()
            .remove(versionKey)
            .remove(errorKey)
            .apply()
    }

    /**
     * Rebuilds one model per campaign from the stored keys. For example, "promo_1_version" and
     * "promo_1_error" both reduce to "promo_1", and toSet merges them into a single entry.
     */
    fun loadCampaigns(): HashMap<String, JedAIJemaCampaignReportModel> {
        val campaigns = hashMapOf<String, JedAIJemaCampaignReportModel>()

        // Campaign ids are the key prefixes before the last underscore
        val campaignIds = preferences.all.keys.map { it.substring(0, it.lastIndexOf("_")) }.toSet()

        campaignIds.forEach { campaignId ->
            val versionKey = getVersionKey(campaignId)
            // A campaign that has only an error key gets version 0.
            val version = preferences.getInt(versionKey, 0)

            val errorKey = getErrorKey(campaignId)
            val error = preferences.getString(errorKey, null)

            campaigns[campaignId] = JedAIJemaCampaignReportModel(version, error)
        }

        return campaigns
    }

    override fun getId(): String = reportId

    /**
     * Builds the JSON report file and returns it with the upload URL. Only campaigns that have
     * keys in these preferences appear in the array.
     */
    override fun generate(): Report {
        logger.info { "About to generate report: [$id]" }

        val file = StreamReport.createReportFile(context, reportId)

        val fileOutputStream = FileOutputStream(file)
        val writer = OutputStreamWriter(fileOutputStream)
        val bufferedWriter = BufferedWriter(writer)


        val json = JsonWriter(bufferedWriter)

        // use closes the JsonWriter after the object is written, and that also closes the stream
        // chain underneath it.
        json.use { writer ->

            writer.beginObject()

            writer.name("DataVersion").value(3)

            apiInternal.writeReportMetaData(writer)
            writer.name("ReportUserID").value(apiInternal.getReportIDCreator().getReportTag("8"))

            // This value comes from a separate preferences file that this class never writes; it
            // is 0 if no sync was ever recorded.
            val lastSuccessSyncTime = sharedPreferencesFactory
                .getPreferences(context, "CampaignManager")
                .getLong("LastCampaignSyncTimestamp", 0)

            writer.name("LastSuccessfulSyncTime").value(lastSuccessSyncTime)

            writer.name("ActiveCampaigns")
            writer.beginArray()

            val campaigns = loadCampaigns()

            campaigns.forEach { campaign ->
                writer.beginObject()

                writer.name("Identifier").value(campaign.key)
                writer.name("Version").value(campaign.value.version)
                // Null and empty errors are both left out, so the "Error" field shows up only when
                // a real message was stored.
                if (!campaign.value.error.isNullOrEmpty()) {
                    writer.name("Error").value(campaign.value.error)
                }

                writer.endObject()
            }
            writer.endArray()

            writer.endObject()
        }

        bufferedWriter.close()
        writer.close()
        fileOutputStream.close()

        val filePath = file.absolutePath
        val baseUrl = urlFactory.getBaseUrl()
        val urlString = "${baseUrl}jema_campaigns/periodical/v3"

        return StreamReport(urlString, filePath, true)
    }
}
