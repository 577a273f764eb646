/*
 * A single shared object calls completeOnboarding on the JedAI instance when invoked, or does
 * nothing if there is none.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

private object OnboardingCompletedAction: () -> Unit {
    override fun invoke() {
        JedAI.getInstance()?.completeOnboarding()
    }
}

internal fun onboardingCompletedOperation(): () -> Unit = OnboardingCompletedAction
