/*
 * Maps the checker's enabled flag to a FeatureState, ENABLED when true and otherwise DISABLED, and
 * re-checks it on every call.
 */
package com.fenronor.jedai.core.internal;

public final class FeatureStateProvider implements FeatureState {
    private final ExtendedMetricChecker checker;

    public FeatureStateProvider(ExtendedMetricChecker checker) {
        this.checker = checker;
    }

    @Override
    public State getState() {
        return checker.isEnabled() ? State.ENABLED : State.DISABLED;
    }
}
