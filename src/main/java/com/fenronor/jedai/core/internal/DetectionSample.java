package com.fenronor.jedai.core.internal;

/**
 * One vehicle type detection sample: the three scores a VehicleTypeDetectionResult keeps.
 */
public final class DetectionSample {
    private final float firstValue;
    private final float secondValue;
    private final float thirdValue;

    public DetectionSample(float firstValue, float secondValue, float thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public float firstValue() {
        return firstValue;
    }

    public float secondValue() {
        return secondValue;
    }

    public float thirdValue() {
        return thirdValue;
    }
}
