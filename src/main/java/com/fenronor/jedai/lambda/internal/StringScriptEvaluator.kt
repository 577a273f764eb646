/*
 * Evaluates one script and converts its result to a Kotlin String through the context. Any
 * exception is logged with the full script text and gives null, so callers cannot tell a failure
 * apart from a null result.
 */
package com.fenronor.jedai.lambda.internal

import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSRuntime

internal class StringScriptEvaluator(
    private val wrapper: JsEngineWrapper,
    private val script: String
) : Function2<JSRuntime, JSContext, String?> {
    override fun invoke(
        runtime: JSRuntime,
        context: JSContext
    ): String? {
        return try {
            return context.evaluate(script, "jemaJs.js", String::class.java)
        } catch (e: Exception) {
            wrapper.logger.error { "Trying to evaluate: $script caused an exception: ${e.message}" }
            null
        }
    }
}
