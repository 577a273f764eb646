package com.fenronor.jedai.core.internal;

/**
 * Output of the transportation model: one score per vehicle class, or {-1} when the model could
 * not run.
 */
public final class TransportationResult {
    private final float[] values;

    public TransportationResult(float[] values) {
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }
}
