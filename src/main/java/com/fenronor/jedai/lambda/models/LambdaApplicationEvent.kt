/*
 * Wraps an application event together with its identifier.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.ApplicationEvent

class LambdaApplicationEvent(val identifier: String, val parameters: ApplicationEvent?) : LambdaJemaEvent {

    companion object {
        fun create(event: ApplicationEvent?): LambdaApplicationEvent {

            // A null event gives identifier "unknown event" and null parameters; otherwise the
            // whole event is kept as parameters.
            return LambdaApplicationEvent(
                    event?.identifier ?: "unknown event",
                    event
            )
        }
    }
}
