/*
 * Serializable interstitial campaign payload in which optional fields default to null and a
 * missing skip timeout reads as 0.
 */
package com.fenronor.jedai.ui.model

import kotlinx.serialization.Serializable

@Serializable
data class InterstitialPayload(
    val campaignIdentifier: String,
    val image: String? = null,
    val tintColor: String? = null,
    val autoCloseTimeout: Long? = null,
    val skipTimeout: Long? = null
) {
    fun getSkipTimeoutValue() = skipTimeout ?: 0L
}
