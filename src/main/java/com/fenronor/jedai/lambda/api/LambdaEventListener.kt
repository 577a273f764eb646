/*
 * Single-method callback, so a Kotlin lambda can act as a LambdaEvent listener.
 */
package com.fenronor.jedai.lambda.api

fun interface LambdaEventListener {
    fun onLambdaEvent(lambdaEvent: LambdaEvent)
}
