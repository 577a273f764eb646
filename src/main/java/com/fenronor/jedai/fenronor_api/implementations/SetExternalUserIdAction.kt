/*
 * Captures a user id, which may be null, and passes it unchanged to setExternalUserId on the JedAI
 * instance when one exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

private class SetExternalUserIdAction(private val userId: String?) : () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.setExternalUserId(userId)
    }
}

internal fun setExternalUserIdOperation(userId: String?): () -> Unit = SetExternalUserIdAction(userId)
