/*
 * Logs a heartbeat event and hands it to the wrapper's lambda manager, replaying it as though it
 * had just occurred.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.heartbeat.HeartbeatEvent

internal class HeartbeatEventSimulator(private val processor: JemaWrapper, private val event: HeartbeatEvent) {
    suspend fun simulate() {
        processor.logger.info { "About to simulate heartbeat event: $event" }
        processor.lambdaManager.onHeartbeatEvent(event)
    }
}
