/*
 * Converts between QuickJS values and the Value wrapper types. Incoming values are read as JS
 * strings and sorted into a type by parsing. Outgoing Value wrappers become JS numbers or strings,
 * and a null payload or any other type becomes JS null.
 */
package com.fenronor.jedai.lambda.internal

import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue
import com.hippo.quickjs.android.TypeAdapter

class ValueTypeAdapter : TypeAdapter<Any>() {
    /**
     * A null JSValue, or a cast that yields no string, returns null.
     */
    override fun fromJSValue(depot: Depot?, context: Context, value: JSValue?): Any? {
        val str = value?.cast(JSString::class.java)?.string
        return if (str != null) {
            // Parsing as a double is tried first, so "42" yields DoubleValue(42.0), and "abc"
            // falls through to StringValue("abc").
            if (str.toDoubleOrNull() != null) {
                Value.DoubleValue(str.toDouble())
            } else if (str.toIntOrNull() != null) {
                Value.IntegerValue(str.toInt())
            } else {
                Value.StringValue(str)
            }
        } else {
            null
        }
    }

    override fun toJSValue(depot: Depot?, context: Context, value: Any?): JSValue {
        return when (value) {
            is Value.DoubleValue -> {
                // A wrapper that holds null becomes JS null rather than a number.
                if (value.value != null) {
                    context.createJSNumber(value.value)
                } else {
                    context.createJSNull()
                }
            }

            is Value.IntegerValue -> {
                if (value.value != null) {
                    context.createJSNumber(value.value)
                } else {
                    context.createJSNull()
                }
            }

            is Value.StringValue -> {
                if (value.value != null) {
                    context.createJSString(value.value)
                } else {
                    context.createJSNull()
                }
            }

            else -> {
                context.createJSNull()
            }
        }
    }
}
