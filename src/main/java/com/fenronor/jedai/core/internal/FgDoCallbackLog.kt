package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.service.ForegroundServiceState

/**
 * Represents log of about to do FG service callback.
 *
 * @param fgState      current fg-state
 */
internal class FgDoCallbackLog(
    private val fgState: ForegroundServiceState
): Function0<String> {
    override fun invoke() = "About to post FG service doCallback with ${fgState::class.java.simpleName}"
}
