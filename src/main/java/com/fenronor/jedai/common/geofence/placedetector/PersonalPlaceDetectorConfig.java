/*
 * Detector configuration for personal places, carrying a distance plus the base identifier,
 * persisted flag and provider set. Its builder defaults to a fixed identifier, not persisted, and
 * a distance of 50, and only accepts PersonalPlaceProviderConfig providers. When build() finds no
 * provider was added, it inserts a default personal provider into the builder's own set before
 * handing that set over, so the built configuration never has an empty provider set and a second
 * build() reuses the same set.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class PersonalPlaceDetectorConfig extends BasePlaceDetectorConfig {
    private final long mDistance;

    private PersonalPlaceDetectorConfig(String identifier, boolean persisted, long distance, Set<BasePlaceProviderConfig> placeProviderConfigs) {
        super(identifier, placeProviderConfigs, persisted);
        mDistance = distance;
    }

    public long getDistance() {
        return mDistance;
    }

    /**
     * Builder class for the personal place detector configuration.
     */
    public static class PersonalPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {
        private static final int DEFAULT_DISTANCE = 50;
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.detector.personal";

        private int mDistance;
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;

        public PersonalPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
            mDistance = DEFAULT_DISTANCE;
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        /**
         * Uses DEFAULT_IDENTIFIER and a non-persisted configuration.
         */
        public PersonalPlaceDetectorConfigBuilder() {
            this(DEFAULT_IDENTIFIER, false);
        }

        /**
         * The parameter type restricts this builder to personal place providers, although the
         * stored set is typed on the base class.
         */
        public PersonalPlaceDetectorConfigBuilder addPlaceProviderConfig(PersonalPlaceProviderConfig placeProviderConfig) {
            mBasePlaceProviderConfigs.add(placeProviderConfig);
            return this;
        }

        public PersonalPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        @Override
        public BasePlaceDetectorConfig build() {
            // Falls back to a default personal place provider when none was added
            if (mBasePlaceProviderConfigs.size() == 0) {
                // The default provider comes from the no-argument provider builder, so it has its
                // default identifier and covers every PersonalPlaceType value.
                mBasePlaceProviderConfigs.add(new PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder().build());
            }
            // The configuration shares this set with the builder, including the default provider
            // just added.
            return new PersonalPlaceDetectorConfig(getIdentifier(), getPersisted(), mDistance, mBasePlaceProviderConfigs);
        }
    }
}
