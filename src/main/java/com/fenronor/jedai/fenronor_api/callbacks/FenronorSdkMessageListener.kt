/*
 * A single-method callback taking a Message, so a lambda can implement it.
 */
package com.fenronor.jedai.fenronor_api.callbacks

import com.fenronor.jedai.fenronor_api.model.Message

fun interface FenronorSdkMessageListener {
    fun onNewMessage(message: Message)
}
