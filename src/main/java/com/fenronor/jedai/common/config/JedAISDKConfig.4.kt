package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no properties of its own, so it serializes as an empty object; it only groups the nested
 * config types.
 */
@Serializable
class JedAISDKConfig {
    /**
     * "report" has no default, so input without a "report" key fails to deserialize, unlike the
     * sections inside Report.
     */
    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("report")
        private val report: Report
    ) {
        /**
         * Report settings; each section falls back to its default when it is missing from the input.
         */
        @Serializable
        data class Report(
            @SerialName("Microsegments")
            var microsegments: Microsegments = Microsegments(),
            @SerialName("CrashReport")
            val crashReport: CrashReport = CrashReport(),
            @SerialName("MicrosegmentsSnapshot")
            val microsegmentsSnapshot: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),
            @SerialName("EncodedEnrichment")
            val encodedEnrichment: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),
            @SerialName("JeMATrigger")
            val jemaTriggerReport: JemaTriggerReport = JemaTriggerReport(),
            @SerialName("Events")
            val events: Events = Events(),
            @SerialName("ErrorReport")
            val errorReport: ErrorReport = ErrorReport(),
            @SerialName("Debug")
            val debug: Debug = Debug(),
        )
    }
}
