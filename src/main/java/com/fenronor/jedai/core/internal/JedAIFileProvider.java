/*
 * Immutable pair of doubles, en_d and ex_d, with value equality and a hand-built JSON form.
 */
package com.fenronor.jedai.core.internal;

public final class JedAIFileProvider {
    public JedAIFileProvider(
            double en_d,
            double ex_d) {
        this.en_d = en_d;
        this.ex_d = ex_d;
    }

    private final double en_d;

    private final double ex_d;

    public String toJson() {
        // Relies on string concatenation of doubles, so the values 1.5 and 2.0 yield {"en_d":1.5,
        // "ex_d":2.0}.
        return "{" +
                "\"en_d\":" + en_d +
                ", \"ex_d\":" + ex_d +
                "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JedAIFileProvider)) return false;

        JedAIFileProvider other = (JedAIFileProvider) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the Double.hashCode values below.
        if (Double.compare(this.en_d, other.en_d) != 0) return false;
        if (Double.compare(this.ex_d, other.ex_d) != 0) return false;
        return true;
    }


    @Override
    public int hashCode() {
        int result = Double.hashCode(this.en_d);
        result = result * 31 + Double.hashCode(this.ex_d);
        return result;
    }

    @Override
    public String toString() {
        return "ExtraVisitModel("

                + "en_d=" + this.en_d + ", "

                + "ex_d=" + this.ex_d + ")";
    }
}
