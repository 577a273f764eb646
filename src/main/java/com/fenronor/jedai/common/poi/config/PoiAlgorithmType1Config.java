/*
 * Configuration for algorithm type 1, which reuses all of the type 7 fields and builder setters
 * and differs only in the algorithm type it records. Its Builder starts with a preset URL and
 * build passes every inherited builder field to the type 7 constructor with Algorithm_1 in place
 * of Algorithm_7.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 1 configuration.
 */
public class PoiAlgorithmType1Config extends PoiAlgorithmType7Config {


    private PoiAlgorithmType1Config(String identifier,
                                    boolean activateState,
                  boolean useCache,
                  PoiCacheEvictionPolicy evictionCacheType,
                  int geoHashPrecision,

                  String url,
                  int limitForSmallPois,
                  int limitForBigPois,
                  int typeLimit,
                  int radius,
                  int hint,
                  double version,

                  String[] typesFilter,
                  String[] brandsFilter,
                  String[] countriesFilter,
                  String[] namesFilter) {
        // The parameter order matches the protected type 7 constructor, with the fixed Algorithm_1
        // inserted second. Swapping any of the int arguments would still compile but store the
        // wrong values.
        super(identifier,
                SmartPoiAlgorithmType.Algorithm_1,
                activateState,
                useCache,

                evictionCacheType,
                geoHashPrecision,
                url,
                limitForSmallPois,
                limitForBigPois,
                typeLimit,
                radius,
                hint,
                version,
                typesFilter,
                brandsFilter,
                countriesFilter,
                namesFilter);
    }

    public static class Builder extends PoiAlgorithmType7Config.Builder {

        private static final String DEFAULT_URL = "https://api.poi-service.example/poi";

        public Builder() {
            // Sets the inherited mUrl through the type 7 url setter. A later call to url() still
            // overrides it.
            url(DEFAULT_URL);
        }


        @Override
        public PoiAlgorithmType1Config build() {
            // The type 7 setters return the type 7 Builder type, but a chain that ends in build
            // still runs this override and returns a type 1 config.
            return new PoiAlgorithmType1Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),
                    mUrl,
                    mLimitForSmallPois,
                    mLimitForBigPois,
                    mTypeLimit,
                    mRadius,
                    mHint,
                    mVersion,
                    mTypesFilter,
                    mBrandsFilter,
                    mCountriesFilter,
                    mNamesFilter);
        }
    }
}
