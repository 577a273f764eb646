package com.fenronor.jedai.fenronor_api.callbacks

/**
 * Each key maps to a vector of encoded doubles, which may be empty.
 */
interface EncodedEnrichmentReportHandler {
    /**
     * A hook for Apps to handle encoded enrichment report reception as Vectors of encoded values
     */
    fun onEncodedEnrichment(payload: Map<String, List<Double>>)
}
