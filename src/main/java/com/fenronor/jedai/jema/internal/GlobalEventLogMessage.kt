/*
 * Builds a global-event log line lazily: the class is a function returning String, so the text is
 * assembled only when something invokes it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent

class GlobalEventLogMessage(
    private val event: JemaEvent.IdentifiedEvent,
    private val userObjectIdentifier: String
) : () -> String {
    override fun invoke(): String {
        // The user object goes through string interpolation, so its toString() is what appears in
        // the message.
        return "onGlobalEvent: ${event.eventIdentifier}, " +
                "userObjectIdentifier: $userObjectIdentifier, " +
                "userObject: ${event.userObject}"
    }
}
