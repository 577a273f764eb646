/*
 * Extensions that turn a VariantValue into a key-value pair, preferring the numeric value, and
 * read the app's label.
 */
package com.fenronor.jedai.fenronor_api.utils

import android.content.Context
import com.fenronor.jedai.common.config.VariantValue

fun VariantValue.toValue(): Pair<String, Any?> {
    return this.codingKey() to (this.numericValue ?: this.stringValue)
}

val Context.appName: String
    get() = packageManager.getApplicationLabel(applicationInfo).toString()
