/*
 * Serializable asset record of name, type and md5 string; its empty companion can host extension
 * functions.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Asset(
        val name: String,
        val type: String,
        val md5: String) {
    companion object
}
