package com.fenronor.jedai.common.stats;

/**
 * Type of a stat's value: text, decimal number or whole number.
 */
public enum DataType {
    STRING,
    DECIMAL,
    INTEGER
}
