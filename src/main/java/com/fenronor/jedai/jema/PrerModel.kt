/*
 * Holds an optional list of metric names, defaulting to null.
 */
package com.fenronor.jedai.jema

data class PrerModel (val metrics: List<String>? = null)
