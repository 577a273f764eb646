/*
 * Every event has an identifier and a user object map; IdentifiedEvent adds nothing to the base,
 * while CampaignEvent also carries a campaign identifier.
 */
package com.fenronor.jedai.jema.api

open class JemaEvent(
        val eventIdentifier: String,
        val userObject: Map<String, Any>
) {
    class IdentifiedEvent(
            identifier: String,
            userObject: Map<String, Any>
    ) : JemaEvent(identifier, userObject)

    class CampaignEvent(
            identifier: String,
            userObject: Map<String, Any>,
            val campaignId: String
    ) : JemaEvent(identifier, userObject)
}
