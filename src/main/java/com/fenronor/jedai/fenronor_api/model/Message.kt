/*
 * Sealed set of events the SDK starter hands to its event emitter: campaign triggers, SDK status
 * changes, snapshot and encoded enrichment reports, and notification clicks.
 */
package com.fenronor.jedai.fenronor_api.model

import com.fenronor.jedai.core.sdk_state.SdkState

sealed class Message {

    class OnCampaignTriggered(val action: String?,
                              val userObject: Map<String, Any>) : Message()

    class OnSdkStatusChanged(val status: SdkState) : Message()

    class OnSnapshotReport(val snapshotReport: Map<String, Any>) : Message()

    class OnEncodedEnrichmentReport(val encodedEnrichmentReport: Map<String, List<Double>>) : Message()

    class OnNotificationClicked(val executed: Boolean, val payload: Map<String, Any>) : Message()
}
