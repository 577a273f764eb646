/*
 * When invoked, asks the JedAI instance for an encoded enrichment, then posts an "APICall"
 * application event that records the call.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

private object RequestEncodedEnrichmentAction: () -> Unit {
    override fun invoke() {
        // Both steps run only when an instance exists, and the request is made before the event is
        // posted.
        JedAI.getInstance()?.let { jedai ->
            jedai.requestEncodedEnrichment()
            val event = ApplicationEvent("APICall")
            // The Name value here is "requestEncodedEnrichmentReport".
            event.addParameter("Name", "requestEncodedEnrichmentReport")
            jedai.postApplicationEvent(event)
        }
    }
}

internal fun requestEncodedEnrichmentOperation(): () -> Unit = RequestEncodedEnrichmentAction
