/*
 * Logs an application event and forwards it to the wrapper's lambda manager, replaying it as
 * though the platform had delivered it.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.ApplicationEvent

internal class ApplicationEventSimulator(private val processor: JemaWrapper, private val event: ApplicationEvent) {
    suspend fun simulate() {
        processor.logger.info { "About to simulate application event: $event" }
        processor.lambdaManager.onApplicationEvent(event)
    }
}
