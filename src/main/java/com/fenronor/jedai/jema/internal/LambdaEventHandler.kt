/*
 * A contract for converting a lambda event, which delivers any result through the callback instead
 * of returning it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.api.JemaEvent
import com.fenronor.jedai.lambda.api.LambdaEvent

internal interface LambdaEventHandler {
    fun handleEvent(event: LambdaEvent, onEventProcessed: (JemaEvent) -> Unit)
}
