/*
 * Wraps marking onboarding complete in JedAI as a stateless shared function. When no instance
 * exists, nothing happens and null is returned.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal object MarkAsCompletedOnboardingAction : () -> Unit? {
    override fun invoke(): Unit? = JedAI.getInstance()?.markAsCompleteOnboarding()
}

internal fun markAsCompletedOnboardingOperation(): () -> Unit? = MarkAsCompletedOnboardingAction
