/*
 * Immutable pair of two long time readings, compared and hashed field by field.
 */
package com.fenronor.jedai.core.internal;

public final class GasTimes {
    final long timeInGas;
    final long lastTimeInGas;

    public GasTimes(final long timeInGas, final long lastTimeInGas) {
        this.timeInGas = timeInGas;
        this.lastTimeInGas = lastTimeInGas;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GasTimes)) return false;
        GasTimes that = (GasTimes) o;

        if (timeInGas != that.timeInGas) return false;
        return lastTimeInGas == that.lastTimeInGas;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(timeInGas);
        // This is the usual 31-multiplier mix. Both fields feed the hash, so objects that are
        // equal by equals always share a hash.
        result = 31 * result + Long.hashCode(lastTimeInGas);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is RecalculatedTime rather than the class name, so logs show that
        // name.
        return "RecalculatedTime(" +
            "timeInGas=" + timeInGas +
            ", lastTimeInGas=" + lastTimeInGas +
            ')';
    }
}
