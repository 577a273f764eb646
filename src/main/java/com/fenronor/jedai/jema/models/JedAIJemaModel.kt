/*
 * Wraps an enum that lists the kinds of event that can trigger a rule.
 */
package com.fenronor.jedai.jema.models

class JedAIJemaModel {
    enum class RuleTrigger {
        visitEvent,  activityEvent, geofenceEvent, pulse, applicationEvent, appSessionEvent
    }
}
