/*
 * Function object turning an id and user map into a CampaignEvent with the wrapped LambdaEvent's
 * identifier; id is passed last.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent

internal class LambdaEventToJemaEvent(private val event: LambdaEvent) :
    (String, Map<String, Any>) -> JemaEvent.CampaignEvent {
    override fun invoke(id: String, user: Map<String, Any>) =
        JemaEvent.CampaignEvent(event.identifier, user, id)
}
