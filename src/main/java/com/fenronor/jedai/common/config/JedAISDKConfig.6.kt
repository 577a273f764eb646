package com.fenronor.jedai.common.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
class JedAISDKConfig {
    /**
     * Decoding fails if the "report" key is missing because it has no default, but every nested
     * field below has one and may be left out.
     */
    @Serializable
    internal data class FenronorDefaultConfig(
        val report: Report
    ) {
        @Serializable
        internal data class Report(
            val errorReport: ErrorReport = ErrorReport(),
            val events: Events = Events()
        ) {
            /**
             * Keys must match the capitalized SerialName casing ("Active", "Percentage"). Error
             * reporting defaults to on at 100.
             */
            @Serializable
            internal data class ErrorReport(
                @SerialName("Active")
                val active: Boolean = true,
                @SerialName("Percentage")
                val percentage: Int = 100,
            )

            @Serializable
            internal data class Events(
                @SerialName("Historical")
                val historical: Historical = Historical(),
            ) {
                /**
                 * Defaults to off even though a URL and interval are filled in.
                 */
                @Serializable
                internal data class Historical(
                    @SerialName("Active")
                    val active: Boolean = false,
                    @SerialName("Url")
                    val url: String = "https://api.sdk-service.example/reports/events/historical",
                    @SerialName("Interval")
                    val interval: Int = 1440,
                    @SerialName("Percentage")
                    val percentage: Int = 100,
                )
            }
        }
    }

    /** Empty config */
    @Keep
    @Serializable
    class Empty {
        constructor() {
        }
    }
}
