/*
 * Defines a closed set of user-interaction event types, each carrying a campaign identifier and an
 * optional map of extra user data. Every subclass only forwards both constructor arguments to the
 * sealed parent, so the subclass type alone tells one event from another. A `when` over the parent
 * can therefore cover every case without an else branch.
 */
package com.fenronor.jedai.jema.models

/**
 * userObject defaults to null, so any event can be created from the campaign identifier alone.
 */
sealed class JemaUserInteractionEvent(
    val campaignIdentifier: String,
    val userObject: Map<String, Any>? = null
) {

    /**
     * Subclasses add no fields or behaviour; adding another one forces every exhaustive `when`
     * over this type to handle it.
     */
    class InternalDetectedEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  InternalTriggerEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  AcceptedTriggeredEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  NotificationDismissedEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  NotificationTimeoutEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  InfluencedOpenEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  NotificationClickedEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )

    class  ConversionEvent(
        campaignIdentifier: String,
        userObject: Map<String, Any>? = null,
    ) :
        JemaUserInteractionEvent(
            campaignIdentifier,
            userObject
        )
}
