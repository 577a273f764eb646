package com.fenronor.jedai.core.internal;

/**
 * Onboarding event handler
 */
public final class OnboardingEventHandler extends EventHandler {
}
