/*
 * Provides POIs for visits: configure stores a provider configuration list, and findPoi loads the
 * stored POIs for an event and hands them to LastLocationRequest to pick one. configure copies the
 * caller's list and appends default Algorithm_3 and Algorithm_4 configs, but only for types the
 * caller did not supply.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType4Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class LocationCallback @Inject constructor(
    private val poiStore: PoiStore,
) : PoiProvider {
    private val picker: PoiPicker = LastLocationRequest()

    override fun configure(configuration: List<PoiProviderConfig>) {
        val newConfig: ArrayList<PoiProviderConfig> = ArrayList(configuration)

        //add Algorithm_3
        val algorithm3 = PoiAlgorithmType3Config.Builder()
            .build()
        // findOrAdd searches the caller's original list, not newConfig, and its return value is
        // ignored; only the add matters.
        findOrAdd(configuration, newConfig, algorithm3)

        //add Algorithm_4
        val algorithm4 = PoiAlgorithmType4Config.Builder()
            .build()
        findOrAdd(configuration, newConfig, algorithm4)

        poiStore.store(newConfig)
    }

    private fun findOrAdd(
        configuration: List<PoiProviderConfig>,
        newConfig: ArrayList<PoiProviderConfig>,
        config: PoiProviderConfig
    ) = (configuration.find { it.algorithmType == config.algorithmType })
        ?: newConfig.add(config)

    override fun findPoi(event: VisitEvent): Poi? {
        val pois = poiStore.load(event)
        return picker.pickPoi(pois, event)
    }
}
