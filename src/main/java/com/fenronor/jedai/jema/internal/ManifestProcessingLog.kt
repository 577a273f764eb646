/*
 * Singleton that supplies a fixed log line announcing that manifest processing is starting.
 */
package com.fenronor.jedai.jema.internal

object ManifestProcessingLog : () -> String {
    override fun invoke(): String = "about to process the campaign manifest"
}
