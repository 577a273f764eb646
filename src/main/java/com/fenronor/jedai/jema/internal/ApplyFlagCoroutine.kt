/*
 * When invoked, passes the stored enabled flag straight to the wrapper's campaign manager on the
 * calling thread.
 */
package com.fenronor.jedai.jema.internal

internal class ApplyFlagCoroutine(
    private val processor: JemaWrapper,
    private val enabled: Boolean,
) {
    operator fun invoke() {
        processor.campaignManager.setEnabled(enabled)
    }
}
