package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

/**
 * POJO containing configuration for a places file place provider: a zip archive of place files
 * filed by geohash. The archive's manifest gives its format version and how the geohash prefix
 * splits into directory (size1 characters) and file name (the next size2 characters); the
 * provider sets them when it reads the manifest.
 */
public class PlacesPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    private int version;

    private int size1;

    private int size2;

    /**
     * Private, so instances only come from the builder.
     */
    private PlacesPlaceProviderConfig(String identifier, String placesFilePath,
                                      String defaultPlaceName, String defaultPlaceType,
                                      String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier, placesFilePath, defaultPlaceName, defaultPlaceType, defaultPlaceBrandId, defaultPlaceBrandName);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSize1() {
        return size1;
    }

    public void setSize1(int size1) {
        this.size1 = size1;
    }

    public int getSize2() {
        return size2;
    }

    public void setSize2(int size2) {
        this.size2 = size2;
    }

    /**
     * Builder for PlacesPlaceProviderConfig
     */
    public static class PlacesPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {

        public PlacesPlaceProviderConfigBuilder(String identifier, String placesFilePath) {
            super(identifier, placesFilePath);
        }

        @Override
        public BaseFilePlaceProviderConfig build() {
            return new PlacesPlaceProviderConfig(getIdentifier(), getPlacesFilePath(),
                    getDefaultPlaceName(), getDefaultPlaceType(),
                    getDefaultPlaceBrandId(), getDefaultPlaceBrandName());
        }
    }
}
