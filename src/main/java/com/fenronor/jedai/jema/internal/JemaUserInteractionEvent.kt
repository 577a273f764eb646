/*
 * Maps each user interaction event type to the event name string used for it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/**
 * The when is an expression with no else branch, so it must cover every subtype. Adding a new
 * event type therefore fails compilation until it gets a name here.
 */
fun JemaUserInteractionEvent.eventTypeName() = when (this) {
    is JemaUserInteractionEvent.AcceptedTriggeredEvent -> "AcceptedTrigger"
    is JemaUserInteractionEvent.ConversionEvent -> "Conversion"
    is JemaUserInteractionEvent.InfluencedOpenEvent -> "InfluencedOpen"
    is JemaUserInteractionEvent.InternalDetectedEvent -> "JemaDetectedEvent"
    is JemaUserInteractionEvent.InternalTriggerEvent -> "JemaTriggerEvent"
    is JemaUserInteractionEvent.NotificationClickedEvent -> "NotificationClick"
    is JemaUserInteractionEvent.NotificationDismissedEvent -> "NotificationDismissed"
    is JemaUserInteractionEvent.NotificationTimeoutEvent -> "NotificationTimeout"
}
