/*
 * Builds a no-data message listing every argument, null included, each rendered by
 * ArrayElementFormatter, which ignores the element's value.
 */
package com.fenronor.jedai.core.internal

internal class NoDataMessage(
    private val values: Array<out String?>
) : () -> String {

    override fun invoke(): String {
        return "Can't calculate because no data. Arguments = " + values.joinToString(
            transform = ArrayElementFormatter
        )
    }
}
