package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig {

        /**
         * Every field has a default, so missing JSON keys still decode, but an explicit null gives
         * null for the nullable fields.
         */
        @Serializable
        data class FenronorDefaultConfig(
            @SerialName("Include")
            val include: Set<Include>? = setOf(),
            @SerialName("Report")
            private val report: Report? = null
        ) {

            @Serializable
            data class Report(
                @SerialName("Microsegments")
                private var microsegments: Microsegments? = null
            ) {

                @Serializable
                data class Microsegments(
                    @SerialName("Url")
                    var url: String = "https://api.example/reports/microsegments/periodical",
                    @SerialName("Active")
                    var active: Boolean = false,
                    @SerialName("Interval")
                    val interval: Int = 24 * 60,
                    @SerialName("Percentage")
                    var percentage: Int = 100,
                    @SerialName("Include")
                    var include: Map<String, MS> = emptyMap()
                ) {
                   /**
                    * Value type of the Include map; a missing Timeframes key gives an empty set.
                    */
                   @Serializable
                    data class MS(
                        @SerialName("Timeframes")
                        var timeFrames: Set<String> = emptySet()
                    )
                }

            }

        }
}
