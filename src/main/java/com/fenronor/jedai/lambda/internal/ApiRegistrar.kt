package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSRuntime
import kotlin.jvm.functions.Function2

/**
 * Binds one builder instance under builder.key in an existing context. provideInstance() runs
 * once, so the object and all its functions share that instance.
 */
internal class ApiRegistrar(
    private val wrapper: JsEngineWrapper,
    private val builder: LambdaAPIBuilder<Any>,
    private val apiClass: Class<Any>
) : Function2<JSRuntime, JSContext, Unit> {
    override fun invoke(runtime: JSRuntime, context: JSContext) {
        try {
            val instance: Any = builder.provideInstance()
            wrapper.bindApi(context, builder, apiClass, instance)
        } catch (exception: Exception) {
            exception.printStackTrace()
            wrapper.logger.error { "error during registration api [${exception.localizedMessage}]" }
        }
    }
}
