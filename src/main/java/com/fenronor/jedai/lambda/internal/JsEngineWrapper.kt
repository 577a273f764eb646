/*
 * Owns the QuickJS runtime and context that scripts run in. initialize builds a fresh runtime with
 * type adapters for the lambda model classes. It defines two JS helper functions and exposes six
 * built-in Kotlin APIs as global objects, then any extra builder APIs. Only after that does it
 * evaluate provider scripts and stored scripts, so those scripts can reach every global. The
 * resulting jsContext and jsRuntime are shared state that the evaluator and dispatcher callbacks
 * run against.
 */
package com.fenronor.jedai.lambda.internal

import android.content.Context

import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.console.Console
import com.fenronor.jedai.lambda.events.Event
import com.fenronor.jedai.lambda.jedaiapi.LambdaJedAIAPI
import com.fenronor.jedai.lambda.metrics.Metrics
import com.fenronor.jedai.lambda.models.LambdaActivity
import com.fenronor.jedai.lambda.models.LambdaGeofences
import com.fenronor.jedai.lambda.models.LambdaLocation
import com.fenronor.jedai.lambda.models.LambdaVisit
import com.fenronor.jedai.lambda.platform.Platform
import com.fenronor.jedai.lambda.state.State
import com.hippo.quickjs.android.JSContext
import com.hippo.quickjs.android.JSRuntime
import com.hippo.quickjs.android.Method
import com.hippo.quickjs.android.QuickJS

import javax.inject.Inject

class JsEngineWrapper @Inject constructor(
    val internalApi: JedAIApiInternal,
    lambdaListenerHelper: LambdaListenerHelper,
    sharedPreferencesFactory: ISharedPreferencesFactory,
    systemTime: SystemTime,
    context: Context
) {
    private val scriptProviders: HashMap<String, NoOpListenerScript> = HashMap()
    /**
     * Script sources re-evaluated on every initialize. It is a HashMap, so the order they run in
     * is not their insertion order.
     */
    internal val scripts: HashMap<String, String> = HashMap()
    internal val stateApi = SharedPrefsState(sharedPreferencesFactory, context)
    private val eventApi = EventImpl(lambdaListenerHelper)
    internal val consoleApi = ConsoleImpl(context = context)
    private val platformApi = PlatformImpl(systemTime, internalApi)
    private val lambdaJedAIApi = LambdaJedAIApiImpl(internalApi)
    val logger = JedAILogger.getLogger("com.fenronor.jedai.lambda.JedAILambdaWrapper")
    internal var jsContext: JSContext? = null
    internal var jsRuntime: JSRuntime? = null
    /**
     * A var, but it is read only during initialize, so a replacement takes effect only in the next
     * context that is built.
     */
    internal var metricsApi: JsMetrics = JsMetrics(internalApi, emptyList())
    /**
     * Insertion order is kept, so extra APIs are registered in the order they were added.
     */
    internal val apiBuilders: LinkedHashMap<Any, BuilderKey<*>> = LinkedHashMap()


    /**
     * With recreate false, a new runtime and context are still built, and the fields are
     * reassigned on success.
     */
    fun initialize(recreate: Boolean = false) {
        // Teardown happens only when both handles exist. The context is closed before the runtime
        // that created it.
        if (recreate && jsContext != null && jsRuntime != null) {
            jsContext?.close()
            jsRuntime?.close()
            jsContext = null
            jsRuntime = null
        }
        logger.info { "init JS recreate [$recreate]" }
        // These adapters let the listed model types convert between Kotlin values and JS values in
        // this runtime.
        val builder: QuickJS.Builder = QuickJS.Builder()
            .registerTypeAdapter(Value::class.java, ValueTypeAdapter())
            .registerTypeAdapter(LambdaVisit::class.java, VisitTypeAdapter())
            .registerTypeAdapter(LambdaActivity::class.java, LambdaActivityTypeAdapter())
            .registerTypeAdapter(LambdaGeofences::class.java, GeofencesTypeAdapter())
            .registerTypeAdapter(LambdaLocation::class.java, LocationTypeAdapter())
        val quickJs = builder.build()
        try {
            val newJsRuntime = quickJs.createJSRuntime()
            val newJsContext = newJsRuntime.createJSContext()

            // Helpers that map undefined script values to an empty string
            newJsContext.evaluate(
                """
                function nullToEmptyString (arg)  {
                    if (typeof arg === "undefined") {
                        return ''
                    } else {
                        return JSON.stringify(arg)
                    }
                }
                """, "jemaJs.js"
            )
            // Unlike the helper above, a defined value comes back unchanged. For example, 5
            // returns 5 here, but "5" as JSON text from nullToEmptyString.
            newJsContext.evaluate(
                """
                function valueOrEmptyStringIfNull (arg) {
                    if (typeof arg === "undefined") {
                        return ''
                    } else {
                        return arg
                    }    
                }
    """, "jemaJs.js"
            )

            // Each built-in is both the builder and the instance, so its own key and generated
            // script are used.
            bindApi(newJsContext, consoleApi, Console::class.java, consoleApi)

            bindApi(newJsContext, platformApi, Platform::class.java, platformApi)

            bindApi(newJsContext, metricsApi, Metrics::class.java, metricsApi)

            bindApi(newJsContext, stateApi, State::class.java, stateApi)

            bindApi(newJsContext, eventApi, Event::class.java, eventApi)

            bindApi(newJsContext, lambdaJedAIApi, LambdaJedAIAPI::class.java, lambdaJedAIApi)

            // Extra APIs are registered after the built-ins, so their generated scripts can refer
            // to built-in globals.
            apiBuilders.forEach { entry ->
                val builderKey = entry.value
              registerApiClass(newJsContext, builderKey.builder, builderKey.type)
            }

            // Scripts run only after every API is bound, so they can call any of them at load
            // time.
            scriptProviders.values.forEach { provider ->
                newJsContext.evaluate(provider.script(), "jemaJs.js")
            }

            scripts.forEach { entry ->
                newJsContext.evaluate(entry.value, "jemaJs.js")
            }
            // The fields are assigned only after every step succeeds. On failure they keep their
            // previous values, or null after a recreate.
            jsContext = newJsContext
            jsRuntime = newJsRuntime
            logger.info("init finished")
        } catch (error: Throwable) {
            logger.error { "error during initialization [${error.localizedMessage}]" }
        }
    }


    /**
     * Wraps the instance as a JS object and adds one JS function for each public method of
     * withClass, inherited ones included. Each function is stored under the method's name. The
     * object is published globally under the builder's key, and then the builder's generated
     * script is evaluated.
     */
    fun <T> bindApi(
        jsContext: JSContext,
        builder: LambdaAPIBuilder<*>,
        withClass: Class<T>,
        instance: T
    ) {
        val newObject = jsContext.createJSObject(instance)
        val methods = withClass.methods
        methods.forEach {
            val createJSFunction =
                jsContext.createJSFunction(instance, Method.create(withClass, it))
            newObject.setProperty(it.name, createJSFunction)
        }
        // This must happen before generate() is evaluated, because the generated script may refer
        // to this global.
        jsContext.globalObject.setProperty(builder.getKey(), newObject)
        jsContext.evaluate(builder.generate(), "jemaJs.js")
    }

    /**
     * Does the same as bindApi, but the instances come from the builder. The object and each
     * method's function each get their own provideInstance() call.
     */
    private fun registerApiClass(
        jsContext: JSContext,
        builder: LambdaAPIBuilder<*>,
        builderApiClass: Class<*>
    ) {
        val newObject = jsContext.createJSObject(builder.provideInstance())
        val methods = builderApiClass.methods
        methods.forEach {
            val createJSFunction =
                jsContext.createJSFunction(
                    builder.provideInstance(),
                    Method.create(builderApiClass, it)
                )
            newObject.setProperty(it.name, createJSFunction)
        }
        logger.fine { "register api class [${builderApiClass.name}]" }
        jsContext.globalObject.setProperty(builder.getKey(), newObject)
        jsContext.evaluate(builder.generate(), "jemaJs.js")
    }

}
