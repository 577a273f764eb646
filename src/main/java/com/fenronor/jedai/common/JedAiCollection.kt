/*
 * Pairs a string id with a payload that can encode and decode itself.
 */
package com.fenronor.jedai.common

data class JedAiCollection<T : JedAiSerializable<T>>(val id: String, val payload: T)
