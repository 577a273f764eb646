/*
 * Lazy log message for showing an in-app campaign, embedding the payload's text only when invoked.
 */
package com.fenronor.jedai.ui.notifications

import com.fenronor.jedai.ui.model.NotificationPayload

class ShowInAppCampaignLog(private val payload: NotificationPayload) : () -> String {
    override fun invoke() = "showInAppCampaign: payload: $payload"
}
