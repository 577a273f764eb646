/*
 * Holds the settings shared by every place detector configuration: an identifier, a persisted flag
 * and the set of place provider configurations to use. Concrete subclasses pass these values
 * through the protected constructor, and their nested builders extend PlaceDetectorConfigBuilder,
 * which carries the identifier and persisted flag, then supply the provider set in build(). The
 * set is stored as the reference it was given, not copied.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Set;

public abstract class BasePlaceDetectorConfig {
    private final String mIdentifier;
    private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;
    private final boolean mPersisted;

    protected BasePlaceDetectorConfig(String identifier, Set<BasePlaceProviderConfig> placeProviderConfigs, boolean persisted) {
        mIdentifier = identifier;
        // Keeps the caller's set itself, so later changes to that set (for example by the builder
        // that made it) are visible through getBasePlaceProviderConfigs.
        mBasePlaceProviderConfigs = placeProviderConfigs;
        mPersisted = persisted;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public boolean getPersisted() {
        return mPersisted;
    }

    public Set<BasePlaceProviderConfig> getBasePlaceProviderConfigs() {
        return mBasePlaceProviderConfigs;
    }

    @Override
    public String toString() {
        // The persisted flag is not included in this text.
        return "BasePlaceDetectorConfig{" +
                "mIdentifier='" + mIdentifier + '\'' +
                ", mBasePlaceProviderConfigs=" + mBasePlaceProviderConfigs +
                '}';
    }

    public static abstract class PlaceDetectorConfigBuilder {
        private final String mIdentifier;
        private final boolean mPersisted;

        protected PlaceDetectorConfigBuilder(String identifier) {
            // A builder made without a persisted flag produces a non-persisted configuration.
            this(identifier, false);
        }

        protected PlaceDetectorConfigBuilder(String identifier, boolean persisted) {
            mIdentifier = identifier;
            mPersisted = persisted;
        }

        public String getIdentifier() {
            return mIdentifier;
        }

        public boolean getPersisted() {
            return mPersisted;
        }

        /**
         * Package-private, so only builders in this package can implement it.
         */
        abstract BasePlaceDetectorConfig build();
    }
}
