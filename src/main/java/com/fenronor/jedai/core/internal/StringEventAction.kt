/*
 * Adapts a tracker into a string-accepting function, and each invoke passes the given string
 * unchanged to the tracker's onStringEvent.
 */
package com.fenronor.jedai.core.internal

internal class StringEventAction(private val tracker: Tracker) : (String) -> Unit {

    override fun invoke(forInternalUse: String) {
        clearFriction(forInternalUse)
    }

    private fun clearFriction(s: String) {
        tracker.onStringEvent(s)
    }
}
