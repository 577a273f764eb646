/*
 * Builds the log label for a posted event by appending the event's toString text after
 * "fireMicromoment: ".
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.ApplicationEvent

internal class FireMicromomentLog(private val microMoment: ApplicationEvent) : () -> String {
    override fun invoke(): String = "fireMicromoment: $microMoment"
}

internal fun fireMicromomentLog(microMoment: ApplicationEvent): () -> String = FireMicromomentLog(microMoment)
