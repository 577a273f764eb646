/*
 * Collects fixed geofences into a config under a provider identifier. The builder gathers
 * geofences into a HashSet through chained add calls, and build() copies the builder's current set
 * into the config's own set. Geofences added to the builder after a build therefore do not appear
 * in configs already built. The no-argument builder uses a default identifier.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

public class StaticPlaceProviderConfig extends BasePlaceProviderConfig {
    private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

    private StaticPlaceProviderConfig(@NonNull String identifier, @NonNull Set<StaticGeofence> geofences) {
        super(identifier);

        mStaticCircularGeofences.addAll(geofences);
    }

    public @NonNull Set<StaticGeofence> getStaticCircularGeofences() {
        return mStaticCircularGeofences;
    }

    public static class StaticPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.static";
        private final Set<StaticGeofence> mStaticCircularGeofences = new HashSet<>();

        public StaticPlaceProviderConfigBuilder(@NonNull String identifier) {
            super(identifier);
        }

        public StaticPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        /**
         * Returns the builder so calls can be chained; adding a geofence equal to one already held
         * leaves the set unchanged, as HashSet does.
         */
        public StaticPlaceProviderConfigBuilder addStaticCircularGeofence(@NonNull StaticGeofence staticGeofence) {
            mStaticCircularGeofences.add(staticGeofence);

            return this;
        }

        @Override
        public @NonNull StaticPlaceProviderConfig build() {
            // The constructor copies this set, so the same builder can build again without sharing
            // state with earlier configs.
            return new StaticPlaceProviderConfig(getIdentifier(), mStaticCircularGeofences);
        }
    }
}
