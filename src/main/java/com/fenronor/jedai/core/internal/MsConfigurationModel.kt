/*
 * Holds a URL with a list of metadata strings, compared by value.
 */
package com.fenronor.jedai.core.internal

internal data class MsConfigurationModel(val url: String, val metadata: List<String>)
