/*
 * Formats an upgrade message with major and minor written back to back, with no separator, so 7
 * and 6 give "[76] ".
 */
package com.fenronor.jedai.core.repository

import kotlin.jvm.functions.Function0

internal class UpgradeMessage(
    private val major: Int,
    private val minor: Int
    ) : Function0<String> {
    override fun invoke(): String {
        return "About to upgrade db from: [$major" +
                "$minor] "
    }
}
