/*
 * Wraps posting a given ApplicationEvent to JedAI as a no-argument function that holds the event
 * until invoked. When no instance exists, nothing is posted and null is returned.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.core.api.JedAI

internal class FireMicromomentAction(
    private val microMoment: ApplicationEvent
) : () -> Unit? {
    override fun invoke(): Unit? = JedAI.getInstance()?.postApplicationEvent(microMoment)
}

internal fun fireMicromomentOperation(microMoment: ApplicationEvent): () -> Unit? =
    FireMicromomentAction(microMoment)
