package com.fenronor.jedai.extension;

/**
 * One stored microsegment value as StatsDatabase.loadStats reads it from stats_data: its text, its
 * number, or both. ConfigLoader encodes it and ModelRunner feeds it to the models; a value with
 * text counts as a string value.
 */
public final class VariantValue {
    private final String stringValue;
    private final Double numericalValue;

    public VariantValue(String stringValue, Double numericalValue) {
        this.stringValue = stringValue;
        this.numericalValue = numericalValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Double getNumericalValue() {
        return numericalValue;
    }

    /** True when the value has non-empty text. */
    public boolean isStringValue() {
        return stringValue != null && stringValue.length() > 0;
    }

    /** True when the value has a number. */
    public boolean isNumericalValue() {
        return numericalValue != null;
    }

    @Override
    public String toString() {
        return isStringValue() ? stringValue : String.valueOf(numericalValue);
    }
}
