/*
 * Configuration for algorithm type 7: a request URL, result limits, a radius, a hint, a version
 * and four string filter arrays, on top of the remote cacheable settings. The protected
 * constructor takes the algorithm type as a parameter so that a subclass, such as the type 1
 * config, can reuse every field. The Builder keeps its values in protected fields with defaults,
 * offers a chaining setter for each one, and build copies them into an immutable config tagged
 * Algorithm_7.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 7 configuration.
 */
@Deprecated
public class PoiAlgorithmType7Config extends RemoteCacheablePoiConfig {

    private final String mUrl;
    private final int mLimitForSmallPois;
    private final int mLimitForBigPois;
    private final int mTypeLimit;
    private final int mRadius;
    private final int mHint;
    private final double mVersion;
    private final String[] mTypesFilter;
    private final String[] mBrandsFilter;
    private final String[] mCountriesFilter;
    private final String[] mNamesFilter;

    /**
     * The type is a parameter so that subclasses can store their own type. The other values are
     * passed straight through in the same order as the fields.
     */
    protected PoiAlgorithmType7Config(String serverUrl,
                             SmartPoiAlgorithmType algorithmType,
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
        super(serverUrl, algorithmType, activateState, useCache, evictionCacheType, geoHashPrecision);

        mUrl = url;
        mLimitForSmallPois = limitForSmallPois;
        mLimitForBigPois = limitForBigPois;
        mTypeLimit = typeLimit;
        mRadius = radius;
        mHint = hint;
        mVersion = version;

        // The arrays are stored by reference and the getters return them as they are, so a caller
        // that changes an array after building also changes this config.
        mTypesFilter = typesFilter;
        mBrandsFilter = brandsFilter;
        mCountriesFilter = countriesFilter;
        mNamesFilter = namesFilter;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getLimitForSmallPois() {
        return mLimitForSmallPois;
    }

    public int getLimitForBigPois() {
        return mLimitForBigPois;
    }

    public int getTypeLimit() {
        return mTypeLimit;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getHint() {
        return mHint;
    }

    public double getVersion() {
        return mVersion;
    }

    public String[] getTypesFilter() {
        return mTypesFilter;
    }

    public String[] getBrandsFilter() {
        return mBrandsFilter;
    }

    public String[] getCountriesFilter() {
        return mCountriesFilter;
    }

    public String[] getNamesFilter() {
        return mNamesFilter;
    }

    public static class Builder extends RemoteCacheablePoiConfig.Builder {

        private static final String DEFAULT_URL = "https://api.poi-service.example/poi";

        /**
         * One default serves as both the small and the big POI limit.
         */
        private static final int DEFAULT_LIMIT = 10;
        /**
         * The name gives the unit as meters, so the default radius is 3000 meters.
         */
        private static final int DEFAULT_RADIUS_METERS = 3000;
        private static final int DEFAULT_HINT = 1;

        private static final double DEFAULT_VERSION = 1.0;


        /**
         * These fields are protected so that subclass builders, such as the type 1 builder, can
         * read them in their own build.
         */
        protected String mUrl = DEFAULT_URL;
        protected int mLimitForSmallPois = DEFAULT_LIMIT;
        protected int mLimitForBigPois = DEFAULT_LIMIT;
        /**
         * -1 is the starting type limit and stays in place unless typeLimit is called.
         */
        protected int mTypeLimit = -1;
        protected int mRadius = DEFAULT_RADIUS_METERS;
        protected int mHint = DEFAULT_HINT;
        protected double mVersion = DEFAULT_VERSION;

        /**
         * The filters stay null unless their setters are called, so the built config can return
         * null from the filter getters.
         */
        protected String[] mTypesFilter;
        protected String[] mBrandsFilter;
        protected String[] mCountriesFilter;
        protected String[] mNamesFilter;

        /**
         * Each setter returns this so calls can be chained, and none of them checks its value.
         */
        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder limitForSmallPois(int limitForSmallPois) {
            mLimitForSmallPois = limitForSmallPois;
            return this;
        }

        public Builder limitForBigPois(int limitForBigPois) {
            mLimitForBigPois = limitForBigPois;
            return this;
        }

        public Builder typeLimit(int typeLimit) {
            mTypeLimit = typeLimit;
            return this;
        }

        public Builder radius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder hint(int hint) {
            mHint = hint;
            return this;
        }

        public Builder version(double version) {
            mVersion = version;
            return this;
        }

        public Builder typesFilter(String[] typesFilter) {
            mTypesFilter = typesFilter;
            return this;
        }

        public Builder brandsFilter(String[] brandsFilter) {
            mBrandsFilter = brandsFilter;
            return this;
        }

        public Builder countriesFilter(String[] countriesFilter) {
            mCountriesFilter = countriesFilter;
            return this;
        }

        public Builder namesFilter(String[] namesFilter) {
            mNamesFilter = namesFilter;
            return this;
        }

        @Override
        public PoiAlgorithmType7Config build() {
            // Passes Algorithm_7 explicitly. The inherited identifier becomes the server URL
            // argument.
            return new PoiAlgorithmType7Config(getIdentifier(),
                    SmartPoiAlgorithmType.Algorithm_7,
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
