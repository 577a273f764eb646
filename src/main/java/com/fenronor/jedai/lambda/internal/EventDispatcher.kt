/*
 * Calls a named function on a named global JS object, passing the event as a JS object when one is
 * given. It returns whatever the function returns. On any failure it increments the "errorsCount"
 * debug counter and returns Unit rather than null.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.models.LambdaJemaEvent
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSFunction
import com.hippo.quickjs.android.JSObject
import com.hippo.quickjs.android.JSRuntime
import com.hippo.quickjs.android.JSValue

internal class EventDispatcher(
    private val event: LambdaJemaEvent?,
    private val objectName: String,
    private val functionName: String,
    private val wrapper: JsEngineWrapper
) : Function2<JSRuntime, JSContext, Any?> {
    override fun invoke(runtime: JSRuntime, context: JSContext): Any? {
        return try {
            // A null event produces no argument, so listOfNotNull below gives an empty array and
            // the function is called with no arguments.
            val eventObject = event?.let { event ->
                LambdaEventJsonMapper.eventToJSObject(context, event)
                    .cast(JSValue::class.java)
            }

            val function = context.globalObject.getProperty(objectName)
                .cast(JSObject::class.java)

            // The owning object is passed as the receiver, so the function's `this` is that
            // object.
            function.getProperty(functionName)
                .cast(JSFunction::class.java)
                .invoke(function, listOfNotNull(eventObject).toTypedArray())
        } catch (e: Exception) {
            wrapper.internalApi.onCountableDebugEvent("errorsCount")
            Unit
        }
    }
}
