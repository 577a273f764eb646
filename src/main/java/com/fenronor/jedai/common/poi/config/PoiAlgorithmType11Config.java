/*
 * Configuration for algorithm type 11, which adds a request URL template, client credentials and a
 * search radius to the remote cacheable settings. The Builder takes the credentials and radius up
 * front, has a default template that url() can replace, and build passes the inherited identifier,
 * activation, cache, eviction and geohash settings to the superclass together with these values.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 11 configuration.
 */
public class PoiAlgorithmType11Config extends RemoteCacheablePoiConfig {

    private final String mUrl;
    private final String mClientID;
    private final String mClientSecret;
    private final int mSearchRadius;

    private PoiAlgorithmType11Config(String serverUrl,
                                     boolean activateState,
                                     boolean useCache,
                                     PoiCacheEvictionPolicy evictionCacheType,
                                     int geoHashPrecision,
                                     String url,
                                     String clientID,
                                     String clientSecret,
                                     int searchRadius) {
        // The algorithm type is always Algorithm_11, whatever the builder holds.
        super(serverUrl, SmartPoiAlgorithmType.Algorithm_11, activateState, useCache, evictionCacheType, geoHashPrecision);

        mUrl = url;
        mClientID = clientID;
        mClientSecret = clientSecret;
        mSearchRadius = searchRadius;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getClientID() {
        return mClientID;
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    public int getSearchRadius() {
        return mSearchRadius;
    }

    public static class Builder extends RemoteCacheablePoiConfig.Builder {

        /**
         * The default template has five format placeholders in this order: two floating-point
         * values, two strings and one integer. A replacement given to url() is stored as it is,
         * with no check of its placeholders.
         */
        private String mUrl = "https://api.foursquare.com/v2/venues/search?ll=%f,%f&v=20180323" +
                "&client_id=%s&client_secret=%s&radius=%d&intent=checkin";

        private final String mClientID;
        private final String mClientSecret;
        private final int mSearchRadius;

        /**
         * The credentials and radius are final on the builder, so the only way to set them is
         * through this constructor.
         */
        public Builder(String clientID,
                       String clientSecret,
                       int searchRadius) {
            mClientID = clientID;
            mClientSecret = clientSecret;
            mSearchRadius = searchRadius;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        @Override
        public PoiAlgorithmType11Config build() {
            // The inherited identifier is what is passed as the server URL argument.
            return new PoiAlgorithmType11Config(getIdentifier(),
                    isActivateState(),
                    isCacheable(),
                    getEvictionPolicy(),
                    getGeoHashPrecision(),

                    mUrl,
                    mClientID,
                    mClientSecret,
                    mSearchRadius);
        }
    }
}
