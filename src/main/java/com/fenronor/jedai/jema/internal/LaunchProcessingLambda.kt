/*
 * Returns a Job that sets the campaign manager's active flag on the wrapper's main-handler
 * dispatcher.
 */
package com.fenronor.jedai.jema.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchProcessingLambda(
    private val processor: JemaWrapper,
    private val enabled: Boolean,
) : () -> Job {
    override fun invoke(): Job {
        // The immediate dispatcher runs the block at once if the caller is already on that thread;
        // a fresh scope gives the job no parent.
        return CoroutineScope(processor.mainHandlerDispatcher.immediate).launch {
            processor.campaignManager.setActive(enabled)
        }
    }
}
