/*
 * Contract for a bridge object: its instance, generated script text, and binding key.
 */
package com.fenronor.jedai.lambda.api

interface LambdaAPIBuilder<T> {
    fun provideInstance(): T
    fun generate(): String
    fun getKey(): String
}
