/*
 * Builds the set of feature names that are supported, gated by the capabilities the API reports.
 * Metric features come from each stats type whose required capabilities are all granted and carry
 * a "metric:" prefix. Platform features come from a fixed table and carry a "platform:" prefix.
 * The capability set is read once per call and passed to both companion functions, which depend
 * only on that set.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.JedAICapability
import com.fenronor.jedai.common.JedAICapability.FULL_LOCATIONS
import com.fenronor.jedai.common.JedAICapability.FULL_LOCATIONS_AND_MOTION
import com.fenronor.jedai.common.JedAICapability.WHILE_IN_USE_ONLY_LOCATIONS
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.metrics.stats.StatsMetricProperty
import javax.inject.Inject

internal class SupportedFeatureProvider @Inject constructor(
    private val jedAIApi: JedAIApiInternal
) {
    fun getSupportedFeatures(): Set<String> {
        val jedAICapabilities = jedAIApi.jedAICapabilities
        val features = HashSet<String>()
        // The prefixes keep the two groups apart; with only WHILE_IN_USE_ONLY_LOCATIONS granted,
        // "platform:geofence_condition" is included but "platform:visit_condition" is not.
        return features.union(metricFeatures(jedAICapabilities)).union(platformFeatures(jedAICapabilities))
    }

    companion object {
        /**
         * These functions take the capability set as a parameter, so they can be called without
         * the injected API.
         */
        fun metricFeatures(capabilities: Set<JedAICapability>): Set<String> {
            return Stats.Type.values()
                .filter { statsType ->
                    // A metric is supported only when all of its required capabilities are granted
                    val metricCapabilities = listOf(StatsMetricProperty.requiredCapabilities(statsType).toList())
                    // The outer list always holds exactly one element, so isEmpty is never true; a
                    // stats type with no required capabilities still passes, because containsAll
                    // of an empty list is true.
                    metricCapabilities.isEmpty() || metricCapabilities.any { capabilities.containsAll(it) }
                }
                .map { "metric:${it.value}" }
                .toSet()
        }

        fun platformFeatures(capabilities: Set<JedAICapability>): Set<String> {
            // Each feature lists alternative capability sets; any one fully granted set enables it
            val byRequiredCapabilities = hashMapOf<String, List<List<JedAICapability>>>(
                "metric_variable" to emptyList(),
                "lambda_variable" to emptyList(),
                "metric_condition" to emptyList(),
                "lambda_condition" to emptyList(),
                "activity_condition" to listOf(listOf(FULL_LOCATIONS_AND_MOTION)),
                "visit_condition" to listOf(listOf(FULL_LOCATIONS)),
                "geofence_condition" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "time_condition_v2" to emptyList(),
                "country_condition" to emptyList(),
                "zone_condition" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "no_local_notification" to emptyList(),
                "string_interpolation" to emptyList(),
                "geofence_asset_geojson" to listOf(
                    listOf(WHILE_IN_USE_ONLY_LOCATIONS),
                    listOf(FULL_LOCATIONS)
                ),
                "geofence_http_geojson" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "geofence_asset_places" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "geofence_http_places" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "application_condition" to emptyList(),
                "app_session_condition" to emptyList(),
                "application_distance_condition" to listOf(listOf(WHILE_IN_USE_ONLY_LOCATIONS), listOf(FULL_LOCATIONS)),
                "conversion_service" to emptyList(),
                "influenced_open_service" to emptyList()
            )
            // The test is a literal containsAll, so granting only FULL_LOCATIONS_AND_MOTION
            // enables activity_condition but not visit_condition, which needs FULL_LOCATIONS
            // itself.
            return byRequiredCapabilities.filter { (_, requiredCapabilitiesList) ->
                requiredCapabilitiesList.isEmpty() || requiredCapabilitiesList.any { capabilities.containsAll(it) }
            }.map { "platform:${it.key}" }.toSet()
        }
    }
}
