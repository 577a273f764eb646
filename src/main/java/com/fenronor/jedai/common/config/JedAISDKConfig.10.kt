package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig {

    /**
     * Services has no default, so decoding throws when the "services" key is missing.
     */
    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("services")
        val services: Services
    ) {

        @Serializable
        data class Services(
            @SerialName("NetProviderResolution")
            var netProviderResolution: NetProviderResolution = NetProviderResolution()
        ) {
            /**
             * Every field has a default, so an empty object decodes as inactive with zero
             * percentage.
             */
            @Serializable
            data class NetProviderResolution(
                @SerialName("Active")
                val active: Boolean = false,
                @SerialName("Percentage")
                val percentage: Int = 0,
                @SerialName("GeoAware")
                val geoAware: Boolean = false,
                @SerialName("Url")
                val url: String? = "https://api.example/poi/isp"
            ) {
                // Flags stay on only if both sides enable them; the given url wins when it is set.
                fun mergeWith(resolution: NetProviderResolution): NetProviderResolution {
                    // Percentage is always taken from this receiver; the argument's percentage
                    // never reaches the result.
                    return copy(
                        active = resolution.active && active,
                        geoAware = resolution.geoAware && geoAware,
                        url = resolution.url ?: url
                    )
                }
            }
        }
    }
}
