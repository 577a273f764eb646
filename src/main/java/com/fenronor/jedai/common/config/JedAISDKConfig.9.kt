package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig {

    @Serializable
    class FenronorDefaultConfig {
        @Serializable
        class Report {
            /**
             * Keys are read by their capitalized SerialName, and any missing key keeps its
             * default, so a snapshot stays inactive unless "Active" is sent.
             */
            @Serializable
            data class MicrosegmentsSnapshot(
                @SerialName("Include")
                val include: List<String> = emptyList(),
                @SerialName("Interval")
                var interval: Int = 1440,
                @SerialName("Active")
                var active: Boolean = false,
                @SerialName("Percentage")
                var percentage: Int = 100,
                @SerialName("Url")
                val url: String = ""
            )

        }
    }
}
