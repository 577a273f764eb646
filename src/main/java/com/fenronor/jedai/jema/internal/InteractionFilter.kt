package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

internal interface InteractionFilter {

    /**
     * Both arguments may be null, and implementations must handle either.
     */
    fun accepts(
        userInteractionEvent: JemaUserInteractionEvent?,
        activityType: ActivityRecognitionType.ActivityType?
    ): Boolean

    fun acceptsKey(eventKey: String?): Boolean
}
