/*
 * A single shared object returns the fixed text "requestEncodedEnrichment:" when invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

private object RequestEncodedEnrichmentLog: () -> String {
    override fun invoke(): String = "requestEncodedEnrichment:"
}

internal fun requestEncodedEnrichmentLog(): () -> String = RequestEncodedEnrichmentLog
