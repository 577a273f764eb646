package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.service.ForegroundServiceState

/**
 * Represents log of state.
 *
 * @param serviceState      current state of the fg-service
 * @param listener          the listener being notified
 */
internal class FgStateLog(
    private val serviceState: ForegroundServiceState,
    private val listener: ForegroundStateListener
): Function0<String> {
    override fun invoke() = "FG service got to ${serviceState::class.java.simpleName} state." +
            " Notifying listener [${listener.name}]"
}
