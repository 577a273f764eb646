/*
 * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000, held as a Long.
 */
package com.fenronor.jedai.common.stats

const val HALF_DAY_IN_MILLIS = 12 * 60 * 60 * 1000L
