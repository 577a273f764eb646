/*
 * Configuration for algorithm type 6, which adds a rankBy string and a key to the remote cacheable
 * settings. The Builder takes both values up front, leaves the cache and activation options to the
 * inherited setters, and build joins them into one config.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 6 configuration.
 */
@Deprecated
public class PoiAlgorithmType6Config extends RemoteCacheablePoiConfig {

    private final String mRankBy;
    private final String mKey;

    private PoiAlgorithmType6Config(String serverUrl,
                                    boolean activateState,
                                    boolean useCache,
                                    PoiCacheEvictionPolicy evictionCacheType,
                                    int geoHashPrecision,

                                    String rankBy,
                                    String key) {
        // The algorithm type is fixed to Algorithm_6, and the builder's identifier becomes the
        // server URL.
        super(serverUrl, SmartPoiAlgorithmType.Algorithm_6, activateState, useCache, evictionCacheType, geoHashPrecision);

        mRankBy = rankBy;
        mKey = key;
    }

    public String getRankBy() {
        return mRankBy;
    }

    public String getKey() {
        return mKey;
    }

    public static class Builder extends RemoteCacheablePoiConfig.Builder {

        private final String mRankBy;
        private final String mKey;

        /**
         *  @param rankBy the rankBy parameter
         *  @param key  the key
         */

        public Builder(String rankBy, String key) {
            // Both values are stored as given, with no null or empty check.
            mRankBy = rankBy;
            mKey = key;
        }

        /**
         * @return a new instance of PoiAlgorithmType6Config
         */
        @Override
        public PoiAlgorithmType6Config build() {
            // The values are read at build time, so inherited setters may be called in any order
            // before this.
            return new PoiAlgorithmType6Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),

                    mRankBy,
                    mKey);
        }
    }
}
