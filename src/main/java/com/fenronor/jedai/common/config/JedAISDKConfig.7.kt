package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig() {

    /**
     * "Report" has no default, so decoding fails without it.
     */
    @Serializable
    class FenronorDefaultConfig(
        @SerialName("Report")
        private val report: Report
    ) {

        @Serializable
        class Report {

            /**
             * Absent "JemaTrigger" decodes to null, so callers must handle a missing trigger
             * report.
             */
            @SerialName("JemaTrigger")
            val jemaTrigger: JemaTriggerReport? = null

            @Serializable
            data class JemaTriggerReport(
                    @SerialName("Historical")
                    val historical: Historical = Historical(),
                    @SerialName("UseMSTag")
                    val useMsTag: Boolean = false,
            ) {

                /**
                 * Every field has a default, so an empty object decodes; interval defaults to 24 *
                 * 60 = 1440 minutes, one day.
                 */
                @Serializable
                data class Historical(
                    @SerialName("Active")
                    val active: Boolean = true,
                    @SerialName("Url")
                    val url: String = "",
                    // Report interval in minutes
                    @SerialName("Interval")
                    val interval: Int = 24 * 60,
                    @SerialName("Percentage")
                    val percentage: Int = 100
                )
            }
        }
    }
}
