/*
 * Exposes a tracker as a no-argument function, and every invoke forwards to the tracker's
 * onCallback.
 */
package com.fenronor.jedai.core.internal

internal class TrackerCallbackAction(private val tracker: Tracker) : () -> Unit {

    override fun invoke() {
        tracker.onCallback()
    }
}
