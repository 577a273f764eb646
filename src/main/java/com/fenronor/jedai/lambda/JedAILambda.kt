/*
 * Implements the script engine facade by delegating to one shared JsEngineWrapper and a listener
 * helper. Mutating calls first update the wrapper's own data (scripts, apiBuilders, metricsApi).
 * They then either run an evaluator through notNull with the current runtime and context, or
 * rebuild the engine with initialize(true). A null result from notNull is logged, yet addScript
 * and invoke still return (true, ""). Log and state calls pass straight through to the wrapper's
 * console and state APIs.
 */
package com.fenronor.jedai.lambda

import com.fenronor.jedai.common.notNull
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import com.fenronor.jedai.lambda.internal.ApiRegistrar
import com.fenronor.jedai.lambda.internal.BuilderKey
import com.fenronor.jedai.lambda.internal.EventDispatcher
import com.fenronor.jedai.lambda.internal.JsContextMissingMessage
import com.fenronor.jedai.lambda.internal.JsContextNotInitMessage
import com.fenronor.jedai.lambda.internal.JsEngineNullMessage
import com.fenronor.jedai.lambda.internal.JsEngineWrapper
import com.fenronor.jedai.lambda.internal.JsMetrics
import com.fenronor.jedai.lambda.internal.LambdaListenerHelper
import com.fenronor.jedai.lambda.internal.LambdaLogger
import com.fenronor.jedai.lambda.internal.RemoveScriptMessage
import com.fenronor.jedai.lambda.internal.RemoveScriptsMessage
import com.fenronor.jedai.lambda.internal.ReturnValueReader
import com.fenronor.jedai.lambda.internal.ScriptEvaluator
import com.fenronor.jedai.lambda.internal.ScriptRemovalStartMessage
import com.fenronor.jedai.lambda.internal.StringScriptEvaluator
import com.fenronor.jedai.lambda.models.LambdaJemaEvent
import java.io.File
import javax.inject.Inject

class JedAILambda @Inject constructor(
    private val jedAILambdaWrapper: JsEngineWrapper,
    private val lambdaListenerHelper: LambdaListenerHelper
) : IJedAILambda {
    private val logger = JedAILogger.getLogger(JedAILambda::class.java)

    /**
     * The script is saved in the wrapper's map before evaluation, so it stays stored even if
     * evaluation yields nothing; the evaluation result is discarded.
     */
    override fun addScript(key: String, script: String): Pair<Boolean, String>? {
        jedAILambdaWrapper.apply {
            scripts[key] = script
            notNull(jsRuntime, jsContext, ScriptEvaluator(this, script))
        }
        return Pair(true, "")
    }

    override fun cleanLambdaLog(storage: String) {
        jedAILambdaWrapper.consoleApi.clean(storage)
    }

    override fun cleanLambdaState(storage: String) {
        jedAILambdaWrapper.stateApi.clean(storage)
    }

    /**
     * Any null result from notNull is logged as an interpolation failure and returned as null.
     */
    override fun evaluateStringInterpolation(script: String): String? {
        jedAILambdaWrapper.apply {
            return notNull(jsRuntime, jsContext, StringScriptEvaluator(this, script)) ?: run {
                logger.error(LambdaLogger.interpolationNull)
                null
            }
        }
    }

    override fun evaluateStringProperty(key: String, property: String): String? {
        jedAILambdaWrapper.apply {
            return notNull(jsRuntime, jsContext, ReturnValueReader(key, property, this)) ?: run {
                logger.error(JsEngineNullMessage)
                null
            }
        }
    }


    override fun invoke(
        campaignIdKey: String,
        funNameKey: String,
        arg: LambdaJemaEvent?
    ): Pair<Boolean, String>? {
        this.jedAILambdaWrapper.apply {
            // A null result only produces a log entry, so callers cannot tell a missing context
            // from the returned pair.
            if (notNull(jsRuntime, jsContext, EventDispatcher(arg, campaignIdKey, funNameKey, this)) == null) {
                this.logger.error(JsContextMissingMessage)
            }
        }
        return Pair(true, "")
    }

    override fun readAllLogs(storage: String): File? {
        // The path is wrapped without checking that the file exists, so this never returns null.
        return File(jedAILambdaWrapper.consoleApi.getLogFilePath(storage))
    }

    override fun readAllStates(storage: String): String {
        return jedAILambdaWrapper.stateApi.readAll(storage)
    }

    override fun <T> registerAPI(lambdaAPIBuilder: LambdaAPIBuilder<T>, classType: Class<T>) {
       jedAILambdaWrapper.apply {
           // The builder is recorded under its key before registration is attempted, so it stays
           // in apiBuilders even when registration logs an error.
           apiBuilders[lambdaAPIBuilder.getKey()] = BuilderKey(
               lambdaAPIBuilder, classType
           )
           if (notNull(jsRuntime, jsContext, ApiRegistrar(this, lambdaAPIBuilder, classType)) == null) {
                logger.error(JsContextNotInitMessage)
           }
       }
    }

    override fun registerListener(lambdaEventListener: LambdaEventListener) {
        lambdaListenerHelper.listeners.add(lambdaEventListener)
    }

    override fun removeScript(key: String): Boolean {
        jedAILambdaWrapper.apply {
            logger.fine(ScriptRemovalStartMessage(key))
            // Returns false only when no scripts are stored; otherwise an absent key still
            // reinitializes and returns true, e.g. scripts {a} with removeScript("b") keeps {a}
            // and returns true.
            return if (scripts.isEmpty()) {
                false
            } else {
                scripts.remove(key)
                logger.fine(RemoveScriptMessage)
                initialize(true)
                true
            }
        }
    }

    override fun removeScripts(keys: Set<String>): Boolean {
        jedAILambdaWrapper.apply {
            // An empty script map or an empty key set returns false before anything changes;
            // otherwise true is returned even if no key matched.
            return if (scripts.isEmpty()) {
                return false
            } else if(keys.isEmpty()) {
                return false
            }
            else {
                scripts.keys.removeAll(keys)
                logger.fine(RemoveScriptsMessage)
                initialize(true)
                true
            }
        }
    }

    override fun setCustomMicroSegments(list: List<String>) {
        jedAILambdaWrapper.apply {
            // The metrics object is rebuilt from internalApi and the new list and swapped in
            // before initialize(true) runs.
            metricsApi = JsMetrics(internalApi, list)
            initialize(true)
        }
    }

    override fun setup() {
        logger.fine {
            "about to start lambda"
        }
        // This is the only call here that passes false to initialize; every other rebuild passes
        // true.
        jedAILambdaWrapper.initialize(false)
    }


    override fun unregisterListener(lambdaEventListener: LambdaEventListener) {
        lambdaListenerHelper.listeners.remove(lambdaEventListener)
    }
}
