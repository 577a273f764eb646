/*
 * Logs the activity event, then passes it straight to the lambda manager's onActivityEvent
 * handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.activity.ActivityEvent

internal fun simulateActivity(manager: JemaWrapper, activityEvent: ActivityEvent) {
                    manager.logger.info { "About to simulate heartbeat event: $activityEvent" }
                    manager.lambdaManager.onActivityEvent(activityEvent)
}
