/*
 * Builds a log message that pairs the given old version number with a fixed current version of 76.
 */
package com.fenronor.jedai.core.repository

import kotlin.jvm.functions.Function0

internal class OldVersionMessage(
    private val oldVersion: Int
    ) : Function0<String> {
    override fun invoke(): String {
        return "Old version is $oldVersion. Current version is 76"
    }
}
