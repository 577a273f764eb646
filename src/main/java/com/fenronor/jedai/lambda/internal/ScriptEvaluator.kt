/*
 * Evaluates one script in the given context and ignores its result. Exceptions are printed and
 * logged as campaign-script errors, and they are not rethrown.
 */
package com.fenronor.jedai.lambda.internal

import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSRuntime

internal class ScriptEvaluator(
    private val wrapper: JsEngineWrapper,
    private val script: String
) : Function2<JSRuntime, JSContext, Unit> {
    override fun invoke(
        runtime: JSRuntime,
        jsContext: JSContext,
    ) {
        try {
            jsContext.evaluate(script, "jemaJs.js")
        } catch (exception: Exception) {
            exception.printStackTrace()
            wrapper.logger.error { "error during evaluating campaign script: [${exception.localizedMessage}]" }
        }
    }
}
