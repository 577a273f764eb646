/*
 * Report modes, each paired with the short string that identifies it.
 */
package com.fenronor.jedai.common.reports

enum class UsageReportMode(val value: String) {
  FULL_USAGE_REPORT("full"),
  CORE_USAGE_REPORT("core")
}
