/*
 * A callback receiving a nullable action string and a map of user values.
 */
package com.fenronor.jedai.fenronor_api.callbacks

interface PluginCampaignTriggeredHandler {
    fun onCampaignTriggered(action: String?, userObject: Map<String, Any?>)
}
