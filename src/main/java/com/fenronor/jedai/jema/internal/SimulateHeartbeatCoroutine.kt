/*
 * Logs the visit event, then passes it straight to the lambda manager's onVisitEvent handler.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.visit.VisitEvent

internal fun simulateVisit(manager: JemaWrapper, visitEvent: VisitEvent) {
                    manager.logger.info { "About to simulate heartbeat event: $visitEvent" }
                    manager.lambdaManager.onVisitEvent(visitEvent)
}
