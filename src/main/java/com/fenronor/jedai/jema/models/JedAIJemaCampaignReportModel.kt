/*
 * Holds a campaign report's integer version and an optional, mutable error message that defaults
 * to null.
 */
package com.fenronor.jedai.jema.models

data class JedAIJemaCampaignReportModel(
    val version: Int,
    var error: String?= null)
