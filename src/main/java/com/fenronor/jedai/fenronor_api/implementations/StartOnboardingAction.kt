package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

// Yields null when no JedAI instance exists
private object StartOnboardingAction : () -> Unit? {
    override fun invoke(): Unit? {
        // Onboarding is skipped, not deferred, while no instance exists.
        return JedAI.getInstance()?.startOnboarding()
    }
}

internal fun startOnboardingOperation(): () -> Unit? = StartOnboardingAction
