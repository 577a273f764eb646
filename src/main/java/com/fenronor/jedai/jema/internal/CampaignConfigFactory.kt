/*
 * Turns a campaign rule's list of place providers into generic place-detector configs, one for
 * each provider whose type and source can be mapped. buildPlaceDetectorConfigs dispatches on
 * provider.type: "home" and "work" go to a personal-place builder, and "geojson", "poi" and
 * "places" go to private helpers. Each resulting provider config is wrapped in a detector with the
 * provider's radius and distance. The helpers return null for sources they cannot use, and those
 * providers are dropped instead of failing the whole list. Local asset sources become paths under
 * basePathFolder, while remote sources are passed through as URLs.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.BaseFilePlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceType
import com.fenronor.jedai.common.geofence.placeprovider.poigeofence.PoiPlaceProviderConfig
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.CampaignProvider

object CampaignConfigFactory {

    private val LOGGER = JedAILogger.getLogger(CampaignConfigFactory::class.java)

    /**
     * The result keeps the order of providers, minus the skipped ones, so it can be shorter than
     * providers; an empty providers list gives an empty list.
     */
    fun buildPlaceDetectorConfigs(
        campaignIdentifier: String,
        ruleIdentifier: String,
        powerSaver: Boolean,
        providers: List<CampaignProvider>,
        assets: List<Asset>,
        basePathFolder: String
    ): ArrayList<BasePlaceDetectorConfig> {
        val placeDetectorConfigs = ArrayList<BasePlaceDetectorConfig>()
        for (provider in providers) {
            // The detector identifier combines the campaign, rule and provider identifier through
            // ScriptNames, whereas the helpers name their provider configs from provider.name
            // joined with dots.
            val identifier =
                ScriptNames.joinIdentifiers(campaignIdentifier, ruleIdentifier, provider.identifier)
            // Matching is exact and case-sensitive; a null or unlisted type reaches the else
            // branch and is logged.
            val placeProviderConfig: BasePlaceProviderConfig? = when {
                provider.type == "home" -> {
                    PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder(identifier)
                        .placesTypes(arrayOf(PersonalPlaceType.MY_HOME)).build()
                }

                provider.type == "work" -> {
                    PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder(identifier)
                        .placesTypes(arrayOf(PersonalPlaceType.MY_WORK)).build()
                }

                provider.type == "geojson" -> {
                    buildGeoJsonProviderConfig(
                        campaignIdentifier,
                        ruleIdentifier,
                        provider,
                        basePathFolder
                    )
                }

                provider.type == "poi" -> {
                    buildPoiProviderConfig(campaignIdentifier, ruleIdentifier, provider)
                }

                provider.type == "places" -> {
                    buildPlacesProviderConfig(campaignIdentifier, ruleIdentifier, provider, basePathFolder)
                }

                else -> {
                    LOGGER.warning(UnknownProviderTypeMessage(provider))
                    null
                }
            }

            // Providers whose config is null, because the type is unknown or the source is
            // unusable, are skipped here.
            if (placeProviderConfig != null) {
                // A missing radius falls back to 50 and a missing distance to 10, in whatever
                // units the detector builder uses.
                val radius = provider.radius ?: 50
                val distance = provider.distance ?: 10

                val placeDetectorConfig: BasePlaceDetectorConfig =
                    GenericPlaceDetectorConfig.GenericPlaceDetectorConfigBuilder(
                        identifier,
                        powerSaver
                    ).setDistance(distance).setRadius(radius)
                        .addPlaceProviderConfig(placeProviderConfig).build()
                placeDetectorConfigs.add(placeDetectorConfig)
            }

        }

        return placeDetectorConfigs
    }


    // only asset paths and http endpoints
    private fun buildPlacesProviderConfig(
        campaignIdentifier: String,
        ruleIdentifier: String,
        provider: CampaignProvider,
        basePathFolder: String,
    ): BaseFilePlaceProviderConfig? {
        val source = provider.source
        if (source.isNullOrEmpty()) {
            LOGGER.warning(ProviderUriEmptyCheckMessage(provider))
            return null
        }
        // For campaign "c1", rule "r1" and provider name "p" this gives "c1.r1.p".
        val placeProviderIdentifier = "$campaignIdentifier.$ruleIdentifier.${provider.name}"
        return if (source.startsWith("asset")) {
            val segments = source.split("://")
            val fileName = segments.last()
            if (segments.size != 2 || fileName.isEmpty()) {
                return null
            }
            val localPath = basePathFolder.appendSegmentToPath(fileName)

            PlacesPlaceProviderConfig.PlacesPlaceProviderConfigBuilder(
                placeProviderIdentifier,
                localPath
            ).apply {
                setDefaultPlaceName(provider.defaultPlaceName)
                setDefaultPlaceType(provider.defaultPlaceType)
            }.build()
        } else if (source.startsWith("http") && source.endsWith(".zip")) {
            // Remote sources keep the URL itself as the path, and only this branch also sets the
            // default brand.
            PlacesPlaceProviderConfig.PlacesPlaceProviderConfigBuilder(
                placeProviderIdentifier,
                source
            ).apply {
                setDefaultPlaceName(provider.defaultPlaceName)
                setDefaultPlaceType(provider.defaultPlaceType)
                setDefaultPlaceBrand(provider.defaultPlaceBrand)
            }.build()
        } else {
            null
        }
    }

    // asset paths or http endpoints
    private fun buildGeoJsonProviderConfig(
        campaignIdentifier: String,
        ruleIdentifier: String,
        provider: CampaignProvider,
        basePathFolder: String
    ): BaseFilePlaceProviderConfig? {
        // Unlike the places helper, any source starting with "http" is accepted here with no .zip
        // requirement, and neither branch sets a default brand.
        val source = provider.source
        if (source.isNullOrEmpty()) {
            LOGGER.warning(ProviderUriEmptyMessage(provider))
            return null
        }

        return if (source.startsWith("asset")) {
            val segments = source.split("://")
            val fileName = segments.last()
            if (segments.size != 2 || fileName.isEmpty()) {
                return null
            }
            // Both branches name the config "<campaign>.<rule>.<name>", the same scheme the places
            // helper uses.
            val providerIdentifier = "$campaignIdentifier.$ruleIdentifier.${provider.name}"
            val localPath = basePathFolder.appendSegmentToPath(fileName)
            GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder(
                providerIdentifier,
                localPath
            ).apply {
                setDefaultPlaceName(provider.defaultPlaceName)
                setDefaultPlaceType(provider.defaultPlaceType)
            }.build()
        } else if (source.startsWith("http")) {
            GeoJsonPlaceProviderConfig.GeoJSONPlaceProviderConfigBuilder(
                "$campaignIdentifier.$ruleIdentifier.${provider.name}",
                source
            ).apply {
                setDefaultPlaceName(provider.defaultPlaceName)
                setDefaultPlaceType(provider.defaultPlaceType)
            }.build()
        } else {
            null
        }
    }

    /**
     * Builds a single POI algorithm config whose country, name, type and brand filters come from
     * the provider's lists, each passed as null when absent. Radius, limits and geohash precision
     * are fixed values that are not read from the provider. The same identifier names both the
     * algorithm config and the provider config.
     */
    private fun buildPoiProviderConfig(
        campaignIdentifier: String,
        ruleIdentifier: String,
        provider: CampaignProvider,
    ): PoiPlaceProviderConfig {
        val placeProviderIdentifier = "$campaignIdentifier.$ruleIdentifier.${provider.name}"

        val _poiProviderConfig = PoiAlgorithmType1Config.Builder()
            .countriesFilter(provider.countries?.toTypedArray())
            .namesFilter(provider.names?.toTypedArray())
            .typesFilter(provider.types?.toTypedArray())
            .brandsFilter(provider.brands?.toTypedArray())
            .radius(700)
            .typeLimit(1000)
            .limitForSmallPois(1000)
            .limitForBigPois(1000)
            .geoHashPrecision(6)
            .identifier(placeProviderIdentifier)
            .build()

        // This helper always returns a config, so a "poi" provider is never dropped by the null
        // check in buildPlaceDetectorConfigs.
        return PoiPlaceProviderConfig.PoiPlaceProviderConfigBuilder(
            placeProviderIdentifier,
            listOf(_poiProviderConfig)
        ).build()
    }
}
