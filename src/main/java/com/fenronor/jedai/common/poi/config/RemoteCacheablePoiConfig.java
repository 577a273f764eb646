/*
 * Extends the provider config with caching settings (a cacheable flag, an eviction policy and a
 * geohash precision) plus an identifier, all fixed at construction. The nested Builder holds the
 * same four values with defaults and exposes them through getters, so a concrete subclass's
 * builder can read them and pass them to the protected constructor; this builder never constructs
 * anything itself. When no identifier is given, the constructor falls back to the source type's
 * name.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

public abstract class RemoteCacheablePoiConfig extends PoiProviderConfig {

    protected static final boolean DEFAULT_CACHEABLE = true;
    protected static final PoiCacheEvictionPolicy DEFAULT_EVICTION_POLICY = PoiCacheEvictionPolicy.EVICT_AFTER_ONE_WEEK;
    /**
     * Used only as the builder's starting precision; the config constructor accepts whatever
     * precision it is given.
     */
    private static final int DEFAULT_GEOHASH_PRECISION = 8;
    private final boolean mCacheable;
    private final PoiCacheEvictionPolicy mEvictionPolicy;
    private final int mGeoHashPrecision;
    private final String mIdentifier;

    protected RemoteCacheablePoiConfig(String identifier, SmartPoiAlgorithmType poiSource,
                                       boolean poiSearchEnabled, boolean cacheable,
                                       PoiCacheEvictionPolicy evictionPolicy, int geoHashPrecision) {
        super(poiSource, poiSearchEnabled);
        // A null identifier, which is the builder's default, is replaced by poiSource.name(), so
        // poiSource must be non-null in that case.
        if (identifier == null) {
            mIdentifier = poiSource.name();
        } else {
            mIdentifier = identifier;
        }
        mCacheable = cacheable;
        mEvictionPolicy = evictionPolicy;
        mGeoHashPrecision = geoHashPrecision;
    }

    public boolean isCacheable() {
        return mCacheable;
    }

    public PoiCacheEvictionPolicy getEvictionPolicy() {
        return mEvictionPolicy;
    }

    public int getGeoHashPrecision() {
        return mGeoHashPrecision;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public static abstract class Builder extends PoiProviderConfig.Builder {
        /**
         * Defaults are cacheable, one-week eviction, precision 8 and no identifier, so a builder
         * left untouched yields a config identified by its source name.
         */
        private boolean mCacheable = DEFAULT_CACHEABLE;
        private PoiCacheEvictionPolicy mEvictionPolicy = DEFAULT_EVICTION_POLICY;
        private int mGeoHashPrecision = DEFAULT_GEOHASH_PRECISION;
        private String mIdentifier = null;

        public Builder identifier(String identifier) {
            mIdentifier = identifier;
            return this;
        }

        public Builder cacheable(boolean cacheable) {
            mCacheable = cacheable;
            return this;
        }

        public Builder evictionPolicy(PoiCacheEvictionPolicy evictionPolicy) {
            mEvictionPolicy = evictionPolicy;
            return this;
        }

        public Builder geoHashPrecision(int geoHashPrecision) {
            mGeoHashPrecision = geoHashPrecision;
            return this;
        }

        protected boolean isCacheable() {
            return mCacheable;
        }

        protected PoiCacheEvictionPolicy getEvictionPolicy() {
            return mEvictionPolicy;
        }

        protected int getGeoHashPrecision() {
            return mGeoHashPrecision;
        }

        public String getIdentifier() {
            return mIdentifier;
        }
    }
}
