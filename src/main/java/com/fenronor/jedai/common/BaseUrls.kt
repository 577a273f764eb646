/*
 * Constant endpoint addresses for configuration, historical event and debug reports, ISP
 * point-of-interest lookups, and periodical usage and microsegment reports.
 */
package com.fenronor.jedai.common

object BaseUrls {
    const val CONFIG_BASE_URL = "https://api.vendor.example/config/consume"
    const val BASE_EVENTS_REPORT_URL =
        "https://api.vendor.example/reports/events/historical"
    const val BASE_DEBUG_REPORT_URL = "https://api.vendor.example/reports/debug/historical"
    const val BASE_ISP_URL = "https://api.vendor.example/poi/isp"
    const val BASE_USAGE_REPORT_URL =
        "https://api.vendor.example/reports/usage/periodical"
    const val BASE_MICROSEGMENTS_URL =
        "https://api.vendor.example/reports/microsegments/periodical"

}
