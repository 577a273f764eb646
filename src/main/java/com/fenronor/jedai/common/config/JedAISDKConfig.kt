package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Every property has a default, so decoding accepts JSON with missing keys; the SerialName values
 * are the JSON keys.
 */
@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorDefaultConfig")
    val fenronorDefaultConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
) {

    companion object {
        const val CONFIG_VERSION_NAME = "2020-02-20 02:20"
    }

    // The string form is the JSON encoding of the config.
    override fun toString(): String {
        val json = Json { prettyPrint = true }
        // encodeDefaults is left off, so values equal to their defaults are omitted and a default
        // config prints as an empty object.
        return json.encodeToString(JedAISDKConfig.serializer(), this)
    }

    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("Metadata")
        val metadata: Metadata = Metadata(),
        @SerialName("Operational")
        val operational: Operational = Operational(),
        @SerialName("Report")
        val report: Report = Report(),
        @SerialName("MSConfiguration")
        val msConfiguration: MsConfiguration = MsConfiguration(),
        @SerialName("Services")
        val services: Services = Services(),
    )

}
