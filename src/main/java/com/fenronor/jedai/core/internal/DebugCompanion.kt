/*
 * Declares a callback that takes one HistoricalCompanion subtype value through handle.
 */
package com.fenronor.jedai.core.internal

internal interface DebugCompanion<T : HistoricalCompanion> {
    fun handle(value: T)
}
