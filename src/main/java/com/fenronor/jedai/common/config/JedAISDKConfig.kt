/*
 * Defines the SDK configuration as a tree of kotlinx.serialization data classes. Each JSON key
 * comes from a SerialName annotation, or from the property name where there is none. Every
 * property has a default, so decoding fills any missing section with its default, and a
 * default-constructed instance is a complete config. The root joins FenronorDefaultConfig
 * (metadata, operational intervals, report switches, untyped microsegment settings and services)
 * with three flag holders, and toString turns the tree back into indented JSON.
 * NetProviderResolution.mergeWith is the only logic; it combines two resolutions field by field.
 */
package com.fenronor.jedai.common.config

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Keep asks code shrinkers to retain the class, so its serializer survives minified builds. The
 * three private properties have no SerialName, so their JSON keys are networkMonitoring,
 * oemBatterySettingsMonitoring and jedai. Kotlinx serializes them like the public property even
 * though callers cannot read them.
 */
@Keep
@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorDefaultConfig")
    val fenronorDefaultConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
    private var networkMonitoring: NetworkMonitoring = NetworkMonitoring(),
    private var oemBatterySettingsMonitoring: OemBatterySettingsMonitoring = OemBatterySettingsMonitoring(),
    private var jedai: JedAIConfig = JedAIConfig()
) {

    companion object {
        /**
         * Holds the same text as the default of Metadata.version, but no code here links the two,
         * so editing one leaves the other unchanged.
         */
        const val CONFIG_VERSION_NAME = "2020-02-20 02:20"
    }

    // The string form is the JSON encoding of the config.
    override fun toString(): String {
        // A new Json instance is built on every call and keeps the library default of not encoding
        // default values. Any property equal to its default is therefore left out, so
        // JedAISDKConfig().toString() yields an empty JSON object and only changed settings
        // appear.
        val json = Json { prettyPrint = true }
        return json.encodeToString(JedAISDKConfig.serializer(), this)
    }

    /**
     * Each default argument builds a fresh section instance, so two configs never share a mutable
     * section such as Report.Microsegments.
     */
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
    ) {

        /**
         * Both sections stay raw JsonObject trees, so any JSON object is accepted without a
         * schema; each defaults to an empty object.
         */
        @Serializable
        data class MsConfiguration(
            @SerialName("DeepMS")
            val deepMs: JsonObject = JsonObject(mapOf()),
            @SerialName("SDK")
            val sdk: JsonObject = JsonObject(mapOf())
        )

        /**
         * No code here checks Version against the layout given in its trailing comment; Build
         * defaults to 0.
         */
        @Serializable
        data class Metadata(
            @SerialName("Version")
            val version: String = "2020-02-20 02:20", // yyyy-MM-dd HH:mm
            @SerialName("Build")
            val build: Int = 0,
            @SerialName("Comment")
            val comment: String = "Comment about this build"
        )

        /**
         * EnabledPercentage defaults to 100 and has no range check here. The key
         * SignalControlAccess fills controlAccess, a var, so it can be replaced after decoding.
         */
        @Serializable
        data class Operational(
            @SerialName("RemoteConfig")
            val remoteConfig: RemoteConfig = RemoteConfig(),
            @SerialName("Campaigns")
            val campaigns: Campaigns = Campaigns(),
            @SerialName("EnabledPercentage")
            val enabledPercentage: Int = 100,
            @SerialName("SignalControlAccess")
            var controlAccess: ControlAccess = ControlAccess(),
        ) {
            /**
             * Campaigns fall back to an interval of 360 and RemoteConfig to 1440, four times
             * larger; neither value is validated on decoding.
             */
            @Serializable
            data class Campaigns(@SerialName("Interval") val interval: Int = 360)

            @Serializable
            data class RemoteConfig(@SerialName("Interval") val interval: Int = 1440)
        }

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
            @SerialName("Privacy")
            val privacy: Privacy = Privacy(),
        ) {
            /**
             * Privacy mode of the report ids (ReportIDCreator compares "Global" with its anonymized
             * mode); an empty value keeps the plain ids.
             */
            @Serializable
            data class Privacy(
                @SerialName("Global")
                val global: String = "",
            )

            /**
             * Crash reporting stays on unless the input sets Active to false.
             */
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

            /**
             * Error reports default to active at 100 percent, and the percentage has no range
             * check.
             */
            @Serializable
            data class ErrorReport(
                @SerialName("Active")
                val active: Boolean = true,
                @SerialName("Percentage")
                val percentage: Int = 100,
            )

            /**
             * Events history, like Debug history, is off by default with interval 1440 and
             * percentage 100.
             */
            @Serializable
            data class Events(
                @SerialName("Historical")
                val historical: Historical = Historical(),
            ) {
                @Serializable
                data class Historical(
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

            /**
             * Unlike the Debug and Events histories, this Historical starts active and has an
             * empty url; UseMSTag defaults to false.
             */
            @Serializable
            data class JemaTriggerReport(
                    @SerialName("Historical")
                    val historical: Historical = Historical(),
                    @SerialName("UseMSTag")
                    val useMsTag: Boolean = false,
            ) {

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

            /**
             * Microsegment reporting is off by default. Include maps each key to its MS entry, and
             * an absent Include decodes to an empty map.
             */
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
                * Timeframes decodes into a Set, so repeated strings in the JSON array collapse
                * into one entry.
                */
               @Serializable
                data class MS(
                    @SerialName("Timeframes")
                    var timeFrames: Set<String> = emptySet()
                )
            }

            /**
             * Used for both MicrosegmentsSnapshot and EncodedEnrichment, so both keys take the
             * same fields and defaults: inactive, interval 1440, percentage 100, and an empty
             * Include list and url.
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

        @Serializable
        data class Services(
            @SerialName("NetProviderResolution")
            var netProviderResolution: NetProviderResolution = NetProviderResolution()
        ) {
            /**
             * The service starts inactive with Percentage 0. Url is the only nullable url in the
             * tree, so a JSON null is accepted here.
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
                    // Percentage is not passed, so it stays the receiver's. Example: a receiver
                    // with active=true, geoAware=true and url A, merged with an argument that has
                    // active=false, geoAware=true and url=null, gives active=false, geoAware=true
                    // and url A.
                    return copy(
                        active = resolution.active && active,
                        geoAware = resolution.geoAware && geoAware,
                        url = resolution.url ?: url
                    )
                }
            }
        }
    }

    /**
     * Both monitoring flags default to true and use their property names as JSON keys.
     */
    @Serializable
    data class NetworkMonitoring(val networkMonitoringEnabled: Boolean = true)

    @Serializable
    data class OemBatterySettingsMonitoring(val oemBatterySettingsMonitoringEnabled: Boolean = true)

    @Serializable
    data class JedAIConfig(
        val identification: Identification = Identification()
    ) {
        /**
         * Identification keys are also property names; the whitelist defaults to empty, while both
         * boolean switches start enabled.
         */
        @Serializable
        data class Identification(
            val appOpenAdRecordSessionEnabled: Boolean = true,
            val foregroundDetectionWhiteList: List<String> = emptyList(),
            val foregroundDetectionMonitored: Boolean = true,
        )
    }

    /** Empty config */
    @Keep
    @Serializable
    class Empty {
        /**
         * The class has no properties, so it encodes to an empty JSON object and decodes from one.
         */
        constructor() {
        }
    }
}
