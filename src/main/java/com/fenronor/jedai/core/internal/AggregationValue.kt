/*
 * Holds one aggregated metric value for a calendar slot given by year, month, week and day, with
 * the value carried in one or more of the optional string, decimal or integer fields. Equality and
 * hashing cover every field, so instances can serve as map keys or set members. The metric is
 * compared by reference, not by its own equality.
 */
package com.fenronor.jedai.core.internal

internal class AggregationValue(
        val metric: MetaDataGenerator,
        val year: Int,
        val month: Int,
        val week: Int,
        val day: Int,
        val stringValue: String? = null,
        val decimalValue: Double? = null,
        val integerValue: Int? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AggregationValue) {
            return false
        }

        // Reference check: two distinct metric objects make the values unequal even if the
        // metrics' own equals would match.
        if (metric !== other.metric) return false
        if (year != other.year) return false
        if (month != other.month) return false
        if (week != other.week) return false
        if (day != other.day) return false
        if (stringValue != other.stringValue) {
            return false
        }
        // Boxed comparison: NaN equals NaN and 0.0 differs from -0.0
        if ((decimalValue as Any?) != other.decimalValue) {
            return false
        }
        if (integerValue != other.integerValue) {
            return false
        }
        return true
    }

    /**
     * Folds each field in with multiplier 31, in the same order as equals; a null optional field
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = metric.hashCode()
        result = 31 * result + year
        result = 31 * result + month
        result = 31 * result + week
        result = 31 * result + day
        result = 31 * result + (stringValue?.hashCode() ?: 0)
        // Boxed Double hash follows the value's bits, so it matches the boxed equality above: NaN
        // hashes alike, 0.0 and -0.0 differ.
        result = 31 * result + (decimalValue?.hashCode() ?: 0)
        result = 31 * result + (integerValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AggregationValue(metric=$metric, year=$year, month=$month$week, day=$day, stringValue=$stringValue, decimalValue=$decimalValue, integerValue=$integerValue)"
    }
}
