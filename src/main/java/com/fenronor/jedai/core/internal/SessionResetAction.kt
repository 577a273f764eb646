/*
 * Wraps a tracker as a no-argument function, and each call resets that tracker's session.
 */
package com.fenronor.jedai.core.internal

internal class SessionResetAction(private val tracker: Tracker) : () -> Unit {

    override fun invoke() {
        tracker.session.reset()
    }
}
