/*
 * Runs as a callback given a JS runtime and context. It asks the builder for an API instance and
 * binds it into that context under the builder's key. Any exception is printed and logged, and it
 * does not reach the caller.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSRuntime

internal class ApiRegistrar<T>(
    private val wrapper: JsEngineWrapper,
    private val builder: LambdaAPIBuilder<T>,
    private val apiClass: Class<T>
) : Function2<JSRuntime, JSContext, Unit> {
    override fun invoke(runtime: JSRuntime, context: JSContext) {
        try {
            val instance: T = builder.provideInstance()
            wrapper.bindApi(context, builder, apiClass, instance)
        } catch (exception: Exception) {
            exception.printStackTrace()
            wrapper.logger.error { "error during registration api [${exception.localizedMessage}]" }
        }
    }
}
