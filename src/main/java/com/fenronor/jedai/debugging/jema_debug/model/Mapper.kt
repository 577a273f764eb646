/*
 * Generic one-way conversion from a source type E to a target T.
 */
package com.fenronor.jedai.debugging.jema_debug.model

interface Mapper<E, T> {
    fun mapFrom(source: E): T
}
