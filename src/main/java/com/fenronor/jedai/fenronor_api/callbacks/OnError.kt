/*
 * A single-method callback receiving an Error, implementable as a Kotlin lambda.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface OnError {

    fun accept(error: Error)
}
