/*
 * Receives snapshot reports, either as keyed variant values or as keyed lists of doubles for
 * encoded enrichment.
 */
package com.fenronor.jedai.common.config

interface MicrosegmentsSnapshotReportHandler {
    fun onReport(payload: Map<String, VariantValue>)
    fun onEncodedEnrichmentReport(payload: Map<String, List<Double>>)
}
