/*
 * Contract to encode a value to a string and decode JSON back; the result may be null.
 */
package com.fenronor.jedai.common

interface JedAiSerializable<T> {
    fun encode(): String
    fun decode(json: String): T?
}
