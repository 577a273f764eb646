package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

internal interface InteractionFilter {

    /**
     * Both arguments are non-null; the activity type is recorded for the event's campaign.
     */
    fun accepts(
        userInteractionEvent: JemaUserInteractionEvent,
        activityType: ActivityRecognitionType.ActivityType
    ): Boolean

    fun acceptsKey(eventKey: String): Boolean
}
