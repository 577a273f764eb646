/*
 * Calls a named method on a named global JS object with no arguments and turns the result into
 * text. A JS string is returned as it is, and a number as its decimal text. Any other result type
 * gives null, and so does any exception, which is logged with the object and function names.
 */
package com.fenronor.jedai.lambda.internal

import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSNumber
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSRuntime
import com.hippo.quickjs.android.JSString
import com.hippo.quickjs.android.JSValue

internal class ReturnValueReader(
    private val objectName: String,
    private val functionName: String,
    private val wrapper: JsEngineWrapper
) : Function2<JSRuntime, JSContext, String?> {
    override fun invoke(runtime: JSRuntime, context: JSContext): String? {
        return try {
            val function = context.globalObject.getProperty(objectName)
                .cast(JSObject::class.java)

            val functionObject = function.getProperty(functionName)
                .cast(JSFunction::class.java)

            when (val result = functionObject.invoke(function, emptyArray<JSValue>())) {
                is JSString -> return result.string
                is JSNumber -> {
                    // The int reading is tried first, so 3 gives "3" rather than "3.0". If the int
                    // read fails, the double read is used, and null results if both fail.
                    return result.runCatching { int }.getOrNull()?.toString()
                        ?: result.runCatching { double }.getOrNull()?.toString()
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            wrapper.logger.error { "Trying to evaluate: $objectName.$functionName caused an exception: ${e.message}" }
            null
        }
    }
}
