/*
 * Configuration for algorithm type 3, which holds only the base type and activation flag, set
 * through the base builder.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 3 configuration.
 */

public class PoiAlgorithmType3Config extends PoiProviderConfig {

    private PoiAlgorithmType3Config(boolean activateState) {
        // The algorithm type is fixed to Algorithm_3.
        super(SmartPoiAlgorithmType.Algorithm_3, activateState);
    }

    public static class Builder extends PoiProviderConfig.Builder {

        /**
         * @return a new instance of PoiAlgorithmType3Config
         */
        @Override
        public PoiAlgorithmType3Config build() {
            return new PoiAlgorithmType3Config(isActivateState());
        }
    }
}
