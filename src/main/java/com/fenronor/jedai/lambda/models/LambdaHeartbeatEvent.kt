/*
 * Wraps the timestamp of a common heartbeat event in a serializable LambdaJemaEvent, built through
 * the companion factory.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import kotlinx.serialization.Serializable

@Serializable
class LambdaHeartbeatEvent(val timestamp: Long) : LambdaJemaEvent {
    companion object {
        fun create(event: HeartbeatEvent): LambdaHeartbeatEvent =
            LambdaHeartbeatEvent(event.timestamp)
    }
}
