/*
 * An internal interface for reporting an event code, either alone, with a text detail, or with an
 * integer code.
 */
package com.fenronor.jedai.jema.internal

internal abstract interface EventSink {
    fun report(eventCode: String)

    fun reportWithDetail(eventCode: String, detail: String)

    fun reportWithCode(eventCode: String, customCode: Int)
}
