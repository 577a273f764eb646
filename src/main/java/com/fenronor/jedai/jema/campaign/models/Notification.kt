/*
 * Serializable notification payload; every field defaults to null, so decoding accepts any subset
 * of these fields.
 */
package com.fenronor.jedai.jema.campaign.models

import java.util.HashMap
import kotlinx.serialization.Serializable

@Serializable
data class Notification(
        val title: String? = null,
        val message: String? = null,
        val userObject: HashMap<String, String>? = null,
        val sound: String? = null,
        val timeout: Long? = null,
) {

    /**
     * True for any non-null sound; the sound's value itself is not checked.
     */
    fun hasSound() = sound != null

}
