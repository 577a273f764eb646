/*
 * Returns fixed script text that assigns a function whose body is only null.
 */
package com.fenronor.jedai.lambda.internal

internal object NoOpListenerScript {

    fun script(): String {
        return "null = function(event) {\n" +
                "null\n" +
                "}"
    }
}
