/*
 * Supplies the fixed log message used before registering the ActivityEvent listener.
 */
package com.fenronor.jedai.jema.internal

object ActivityListenerLog: () -> String {
    override fun invoke() = "about to register event listener: [ActivityEvent]"
}
