/*
 * Read access to stored notification quotas, per-identifier quota counts, and a ManifestDelivery
 * state chosen by whether quotas are enabled.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.NotificationQuota

internal interface NotificationQuotaStore {

    fun getNotificationQuotas(): List<NotificationQuota>

    fun getQuotaCount(identifier: String): Int?

    fun getQuotaState(quotasEnabled: Boolean): ManifestDelivery
}
