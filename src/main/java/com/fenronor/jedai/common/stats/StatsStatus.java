package com.fenronor.jedai.common.stats;

/**
 * Status of stats indicates if it has partial or complete statistics.
 */
public enum StatsStatus {
    /**
     * Codes start at 1, so getValue() equals ordinal() plus one.
     */
    NONE(1),
    COMPLETE(2),
    PARTIAL(3);

    StatsStatus(int value) {
        this.mValue = value;
    }

    private final int mValue;

    public int getValue() {
        return mValue;
    }
}
