/*
 * Supplies the fixed log message used before registering the GeofenceEvent listener.
 */
package com.fenronor.jedai.jema.internal

object GeofenceListenerLog: () -> String {
    override fun invoke() = "about to register event listener: [GeofenceEvent]"
}
