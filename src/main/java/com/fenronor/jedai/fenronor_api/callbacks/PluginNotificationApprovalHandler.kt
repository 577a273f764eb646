/*
 * A callback given an event map that must answer with a Boolean decision.
 */
package com.fenronor.jedai.fenronor_api.callbacks

interface PluginNotificationApprovalHandler {
    fun onNotificationApproval(event: Map<String, Any?>): Boolean
}
