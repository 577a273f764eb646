/*
 * Configuration for the personal place provider, holding the set of PersonalPlaceType values to
 * handle. The builder starts with every PersonalPlaceType value and placesTypes replaces that
 * choice; build() then copies the chosen set into the configuration, so later builder changes do
 * not reach configurations already built.
 */
package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Configuration class for the personal place provider
 */
public class PersonalPlaceProviderConfig extends BasePlaceProviderConfig {

    /**
     * Filled once in the constructor from the builder's set.
     */
    private final Set<PersonalPlaceType> mPersonalPlaceType = new HashSet<>();

    private PersonalPlaceProviderConfig(String identifier, Set<PersonalPlaceType> personalPlacesList) {
        super(identifier);
        mPersonalPlaceType.addAll(personalPlacesList);
    }

    /**
     * Returns the internal set itself, so callers can change its contents.
     */
    public Set<PersonalPlaceType> getPersonalPlaceType() {
        return mPersonalPlaceType;
    }

    /**
     * Builder class for the personal place provider configuration
     */
    public static class PersonalPlaceProviderConfigBuilder extends PlaceProviderConfigBuilder {
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.personal";

        private Set<PersonalPlaceType> mPersonalPlaces;

        public PersonalPlaceProviderConfigBuilder(String identifier) {
            super(identifier);
            mPersonalPlaces = new HashSet<>();
            // By default every PersonalPlaceType value is included.
            mPersonalPlaces.addAll(Arrays.asList(PersonalPlaceType.values()));
        }

        public PersonalPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        public PersonalPlaceProviderConfigBuilder placesTypes(PersonalPlaceType[] personalPlaces) {
            // Replaces rather than adds: an empty array leaves an empty set, and a null array
            // makes Arrays.asList throw a NullPointerException.
            mPersonalPlaces = new HashSet<>(Arrays.asList(personalPlaces));
            return this;
        }

        @Override
        public PersonalPlaceProviderConfig build() {
            return new PersonalPlaceProviderConfig(getIdentifier(), mPersonalPlaces);
        }
    }
}
