/*
 * Base for place provider configurations, holding only an identifier. Subclasses pass it through
 * the protected constructor, and each concrete provider builder extends
 * PlaceProviderConfigBuilder, which keeps the identifier, and implements build().
 */
package com.fenronor.jedai.common.geofence.placeprovider;

public abstract class BasePlaceProviderConfig {
    private String mIdentifier;

    protected BasePlaceProviderConfig(String identifier) {
        this.mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        return "BasePlaceProviderConfig{" +
                "mIdentifier='" + mIdentifier + '\'' +
                '}';
    }

    public static abstract class PlaceProviderConfigBuilder {
        private final String mIdentifier;

        protected PlaceProviderConfigBuilder(String identifier) {
            mIdentifier = identifier;
        }

        public String getIdentifier() {
            return mIdentifier;
        }

        /**
         * Public here, unlike the package-private build() of the detector builder.
         */
        public abstract BasePlaceProviderConfig build();
    }
}
