/*
 * Supplies a fixed log message announcing visit event listener registration.
 */
package com.fenronor.jedai.jema.internal

object VisitListenerRegisteredMessage : () -> String {
    override fun invoke() = "about to register event listener: [visitEvent]"
}
