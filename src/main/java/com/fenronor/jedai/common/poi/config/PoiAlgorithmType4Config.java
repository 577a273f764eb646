/*
 * Configuration for algorithm type 4, which holds only the base type and activation flag, set
 * through the base builder.
 */
package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * Algorithm type 4 configuration.
 */

public class PoiAlgorithmType4Config extends PoiProviderConfig {

    private PoiAlgorithmType4Config(boolean activateState) {
        // The algorithm type is fixed to Algorithm_4.
        super(SmartPoiAlgorithmType.Algorithm_4, activateState);
    }

    public static class Builder extends PoiProviderConfig.Builder {

        /**
         * @return a new instance of PoiAlgorithmType4Config
         */
        @Override
        public PoiAlgorithmType4Config build() {
            return new PoiAlgorithmType4Config(isActivateState());
        }
    }
}
