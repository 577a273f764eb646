package com.fenronor.jedai.core.internal;

public interface OnboardingReset {
    void register(OnboardingResetListener listener);

    void unregister(OnboardingResetListener listener);
}
