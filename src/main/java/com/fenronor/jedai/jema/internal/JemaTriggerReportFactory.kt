/*
 * Collects JemaTrigger payloads into a historical report file, one JSON line each, and later turns
 * that file into a StreamReport for upload. collect appends lines built by buildPayloadJson, which
 * merges generated metadata with the payload. generate checks the same file and returns a report
 * only if the file holds data. Both sides locate the file through
 * StreamReport.createHistoricalReportFile with this factory's id, so they stay linked only while
 * that id is unchanged.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.HistoricalReportDataCollector
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.MetaDataGenerator
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import com.fenronor.jedai.jema.reports.JemaTriggerPayload
import java.io.File
import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement

internal class JemaTriggerReportFactory @Inject constructor(
    private val context: Context,
    jedAIApiInternal: JedAIApiInternal,
    private val jemaUrlFactory: JemaUrlFactory,
    private val metaDataGenerator: MetaDataGenerator,
) : IReportFactory, HistoricalReportDataCollector<JemaTriggerPayload> {
    /**
     * Read once at construction; when set, every payload's metadata uses tag 6 instead of the
     * payload's id.
     */
    private val useMsTag = jedAIApiInternal.isUseMSTag

    override fun getId(): String = "JemaTriggerReportFactory"

    private val logger = JedAILogger.getLogger("com.fenronor.jedai.jema.reports.JemaTriggerReportFactory")

    override fun collect(payload: JemaTriggerPayload) {
        // Any failure, including a null file reaching the !! below, is logged and swallowed, so
        // that payload is lost.
        runCatching {
            val tempReportFile = StreamReport.createHistoricalReportFile(context, id)
            val payloadJson = buildPayloadJson(payload)
            // The trailing newline keeps each payload on its own line of the file.
            tempReportFile!!.appendText(payloadJson + "\n")
        }.onFailure { e ->
            logger.error { "Failed to add JemaTrigger to file: ${e.message}" }
        }
    }


    fun buildPayloadJson(payload: JemaTriggerPayload): String {
        val finalTag = if (useMsTag) "6" else payload.id

        // Generate metadata here
        val metaData = metaDataGenerator.generate(finalTag, 4)

        // Metadata fields sit at the top level of the object, and the payload goes under the
        // JemaTrigger key; a metadata field of that name would be replaced by the later put.
        return buildJsonObject {
            // 1. Add the generated MetaData fields to the JSON
            val metaDataObject = Json.encodeToJsonElement(metaData) as JsonObject
            metaDataObject.forEach { (key, value) -> put(key, value) }

            // 2. Add the JemaTrigger payload under its own key
            put("JemaTrigger", payload.toJsonElement())
        }.toString()
    }

    override fun generate(): Report? {
        logger.info { "About to generate report: [$id]" }
        // The base URL is concatenated directly, so it must end with a slash for the path to join
        // correctly.
        val url = "${jemaUrlFactory.getBaseUrl()}jema_triggers/historical/v4"
        val path = StreamReport.createHistoricalReportFile(context, id).absolutePath
        // An empty or absent file has length 0 and yields null, so no report is produced when
        // nothing was collected.
        return if (File(path).length() > 0) {
            val payloadFilePath =
                StreamReport.createHistoricalReportFile(context, id).absolutePath
            StreamReport(
                url,
                payloadFilePath,
                true,
            )
        } else {
            logger.info { "No JemaTrigger to report" }
            null
        }
    }


}
