/*
 * Detector configuration that adds a radius and a distance to the base fields, created only
 * through its fluent builder. The builder starts from a radius of 50 and a distance of 10,
 * collects provider configurations of any kind in a HashSet, and build() hands that same set to
 * the new configuration. Because the set is shared, a provider added to the builder after build()
 * also appears in configurations already built from it.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class GenericPlaceDetectorConfig extends BasePlaceDetectorConfig {

    private final long mRadius;
    private final long mDistance;

    /**
     * Private, so GenericPlaceDetectorConfigBuilder.build() is the only way to create an instance.
     */
    private GenericPlaceDetectorConfig(String identifier, boolean persisted, long radius, long distance, Set<BasePlaceProviderConfig> placeProviderConfigs) {
        super(identifier, placeProviderConfigs, persisted);
        mRadius = radius;
        mDistance = distance;
    }

    public long getRadius() {
        return mRadius;
    }

    public long getDistance() {
        return mDistance;
    }

    public static class GenericPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {
        private static final int DEFAULT_RADIUS = 50;
        private static final int DEFAULT_DISTANCE = 10;

        /**
         * Held as int and widened to long when passed to the configuration's constructor.
         */
        private int mRadius;
        private int mDistance;
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;

        public GenericPlaceDetectorConfigBuilder(String identifier) {
            super(identifier);
            mRadius = DEFAULT_RADIUS;
            mDistance = DEFAULT_DISTANCE;
            // The shown provider config classes do not override equals, so two distinct provider
            // configs with the same identifier both stay in the set.
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        public GenericPlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            super(identifier, persisted);
            mRadius = DEFAULT_RADIUS;
            mDistance = DEFAULT_DISTANCE;
            mBasePlaceProviderConfigs = new HashSet<>();
        }

        public GenericPlaceDetectorConfigBuilder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        /**
         * Accepts any BasePlaceProviderConfig subtype, unlike the personal detector builder.
         */
        public GenericPlaceDetectorConfigBuilder addPlaceProviderConfig(BasePlaceProviderConfig placeProviderConfig) {
            mBasePlaceProviderConfigs.add(placeProviderConfig);
            return this;
        }
        
        @Override
        public BasePlaceDetectorConfig build() {
            // Passes the builder's own set without copying it.
            return new GenericPlaceDetectorConfig(getIdentifier(), getPersisted(), mRadius, mDistance, mBasePlaceProviderConfigs);
        }
    }
}
