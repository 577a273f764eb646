/*
 * Configuration for algorithm type 12, which holds only the activation flag and a search URL. The
 * Builder requires the URL when it is created and build copies it into the config.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 12 configuration.
 */

public class PoiAlgorithmType12Config extends PoiProviderConfig {

    private final String mUrl;

    private PoiAlgorithmType12Config(boolean activateState,
                                     String url) {
        // The type is always Algorithm_12, and no cache settings apply.
        super(SmartPoiAlgorithmType.Algorithm_12, activateState);

        mUrl = url;
    }

    /**
     * @return the search url
     */
    public String getUrl() {
        return mUrl;
    }

    public static class Builder extends PoiProviderConfig.Builder {

        private final String mUrl;

        /**
         * @param apiSearchUrl the search url
         */
        public Builder(String apiSearchUrl) {
            mUrl = apiSearchUrl;
        }

        /**
         * @return a new instance of PoiAlgorithmType12Config
         */
        @Override
        public PoiAlgorithmType12Config build() {
            // Activation defaults to true in the base builder unless activateState is called.
            return new PoiAlgorithmType12Config(isActivateState(),
                    mUrl);
        }
    }
}
