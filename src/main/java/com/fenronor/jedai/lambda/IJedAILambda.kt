/*
 * Declares the operations of a script engine facade. Scripts are stored under keys and can be
 * evaluated or invoked by campaign and function key. The engine can be extended with host APIs and
 * event listeners, and logs and state are kept per storage name.
 */
package com.fenronor.jedai.lambda

import com.fenronor.jedai.lambda.api.LambdaAPIBuilder
import com.fenronor.jedai.lambda.api.LambdaEventListener
import com.fenronor.jedai.lambda.models.LambdaJemaEvent
import java.io.File

interface IJedAILambda {
    /**
     * The result pairs a success flag with a message, or is null.
     */
    fun addScript(key: String, script: String): Pair<Boolean, String>?
    fun cleanLambdaLog(storage: String)
    fun cleanLambdaState(storage: String)
    fun evaluateStringInterpolation(script: String): String?
    fun evaluateStringProperty(key: String, property: String): String?
    fun invoke(
        campaignIdKey: String,
        funNameKey: String,
        arg: LambdaJemaEvent?
    ): Pair<Boolean, String>?
    fun readAllLogs(storage: String): File?
    fun readAllStates(storage: String): String
    /**
     * classType is passed along with the builder so the builder's type can be registered.
     */
    fun <T> registerAPI(lambdaAPIBuilder: LambdaAPIBuilder<T>, classType: Class<T>)
    fun registerListener(lambdaEventListener: LambdaEventListener)
    fun removeScript(key: String): Boolean
    fun removeScripts(keys: Set<String>): Boolean
    fun setCustomMicroSegments(list: List<String>)
    fun setup()
    fun unregisterListener(lambdaEventListener: LambdaEventListener)
}
