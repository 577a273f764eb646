/*
 * Builds a place-provider config that carries an identifier plus a list of POI provider configs.
 * The nested builder copies the list it is given into its own list, and build() passes that list
 * to the private constructor, which copies it again, so the caller's list and the built config's
 * list are separate objects. getPoiConfigs returns the config's internal list itself, not a copy.
 */
package com.fenronor.jedai.common.geofence.placeprovider.poigeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.config.PoiProviderConfig;

import java.util.ArrayList;
import java.util.List;

public class PoiPlaceProviderConfig extends BasePlaceProviderConfig {
    private final List<PoiProviderConfig> mPoiConfigs = new ArrayList<>();

    private PoiPlaceProviderConfig(@NonNull String identifier, @NonNull List<PoiProviderConfig> poiConfigs) {
        super(identifier);
        mPoiConfigs.addAll(poiConfigs);
    }

    public @NonNull List<PoiProviderConfig> getPoiConfigs() {
        return mPoiConfigs;
    }

    public static class PoiPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.poi";
        private final List<PoiProviderConfig> mPoiConfigs;

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier, @NonNull List<PoiProviderConfig> poiConfigs) {
            super(identifier);
            mPoiConfigs = new ArrayList<>();
            mPoiConfigs.addAll(poiConfigs);
        }

        public PoiPlaceProviderConfigBuilder() {
            // Chains through the one-argument constructor, which supplies an empty list, so a
            // default build has the default identifier and no POI configs.
            this(DEFAULT_IDENTIFIER);
        }

        public PoiPlaceProviderConfigBuilder(@NonNull String identifier) {
            this(identifier, new ArrayList<>());
        }

        @Override
        public @NonNull PoiPlaceProviderConfig build() {
            return new PoiPlaceProviderConfig(getIdentifier(),
                                              mPoiConfigs);
        }
    }
}
