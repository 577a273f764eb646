package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JedAISDKConfig(
    val fenronor: FenronorDefaultConfig = FenronorDefaultConfig(),
) {

    @Serializable
    data class FenronorDefaultConfig(
        private val report: Report = Report(Report.Debug()),
    ) {
        /**
         * A "report" object in the input must contain "debug", because that field has no default.
         * If "report" is absent, the default is used instead.
         */
        @Serializable
        data class Report(
            private val debug: Debug,
        ) {
            @Serializable
            data class CrashReport(
                @SerialName("Active")
                var active: Boolean = true,
            )

            @Serializable
            data class Debug(
                @SerialName("Historical")
                val historical: Historical = Historical(),
            ) {
                /**
                 * Omitted capitalized keys keep these defaults, so historical reporting stays off
                 * unless "Active" is set to true.
                 */
                @Serializable
                data class Historical(
                    @SerialName("Active")
                    val active: Boolean = false,
                    @SerialName("Url")
                    val url: String = "https://api.example/reports/debug/historical",
                    @SerialName("Interval")
                    val interval: Int = 1440,
                    @SerialName("Percentage")
                    val percentage: Int = 100,
                )
            }
        }
    }

}
