/*
 * Converts an AppSessionEvent into a state string plus one long value.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.session.AppSessionEvent

class LambdaAppSessionEvent internal constructor(val state: String, val duration: Long) : LambdaJemaEvent {
    companion object {
        fun create(jedaiAppSessionEvent: AppSessionEvent): LambdaAppSessionEvent {
            // For End events the long is the session duration; for any other event it holds the
            // timestamp, so its meaning depends on state.
            val duration = if (jedaiAppSessionEvent is AppSessionEvent.End) {
                jedaiAppSessionEvent.duration
            } else {
                jedaiAppSessionEvent.timeStamp
            }
            return LambdaAppSessionEvent(
                    jedaiAppSessionEvent.state,
                    duration)
        }
    }
}
