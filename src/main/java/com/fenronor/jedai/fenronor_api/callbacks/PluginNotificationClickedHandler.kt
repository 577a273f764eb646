/*
 * A callback receiving an executed flag, a nullable action and a user-value map.
 */
package com.fenronor.jedai.fenronor_api.callbacks

interface PluginNotificationClickedHandler {
    fun onNotificationClicked(executed: Boolean, action: String?, userObject: Map<String, Any?>)
}
