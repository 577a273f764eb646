/*
 * Calls resetOnboarding on the JedAI instance when one exists; the object is internal, so it can
 * be used directly within the module.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object ResetOnboardingAction: () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.resetOnboarding()
    }
}

internal fun resetOnboardingOperation(): () -> Unit = ResetOnboardingAction
