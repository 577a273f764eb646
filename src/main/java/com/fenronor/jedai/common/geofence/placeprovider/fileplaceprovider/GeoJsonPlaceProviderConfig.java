/*
 * Configuration for a provider that reads places from a GeoJSON file, adding nothing to the file
 * provider fields. Its builder requires an explicit identifier and path, and build() copies those
 * plus whatever defaults were set through the inherited setters into a new instance.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

/**
 * POJO containing configuration for a GeoJSON file place provider
 */
public class GeoJsonPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    /**
     * Private, so the nested builder is the only way to create an instance.
     */
    private GeoJsonPlaceProviderConfig(String identifier, String placesFilePath,
                                       String defaultPlaceName, String defaultPlaceType,
                                       String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    /**
     * Builder for GeoJsonPlaceProviderConfig
     */
    public static class GeoJSONPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {

        public GeoJSONPlaceProviderConfigBuilder(String identifier, String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @Override
        public BaseFilePlaceProviderConfig build() {
            // Defaults never set on the builder arrive here as null.
            return new GeoJsonPlaceProviderConfig(getIdentifier(), getPlacesFilePath(),
                    getDefaultPlaceName(), getDefaultPlaceType(),
                    getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }

    }
}
