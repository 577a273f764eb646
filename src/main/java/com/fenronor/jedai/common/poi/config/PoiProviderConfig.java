package com.fenronor.jedai.common.poi.config;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;

/**
 * A base class of algorithm configuration. Each instance represents the algorithm's configuration
 */
public abstract class PoiProviderConfig {

    /**
     * Both fields are final, so a config does not change after it is built.
     */
    private final SmartPoiAlgorithmType mAlgorithmType;
    private final boolean mActivateState;


    protected PoiProviderConfig(SmartPoiAlgorithmType algorithmType, boolean activateState) {
        mAlgorithmType = algorithmType;
        mActivateState = activateState;
    }

    /**
     * @return configuration algorithm type
     */
    public SmartPoiAlgorithmType getAlgorithmType() {
        return mAlgorithmType;
    }

    /**
     * @return {@code true} if this algorithm should be activated.
     */
    public boolean isActivateState() {
        return mActivateState;
    }


    /**
     * A base class of algorithm configuration builder.
     */
    public static abstract class Builder {

        /**
         * Algorithms are active unless activateState(false) is called.
         */
        private boolean mActivateState = true;


        /**
         * Allows setting the algorithm configuration activation state.
         *
         * @param activateState {@code true} if this algorithm should be activated.
         * @return itself, for chaining
         */
        public Builder activateState(boolean activateState) {
            // Returns the base Builder type. Calling subclass setters after it needs a cast, but
            // build() still dispatches to the subclass.
            mActivateState = activateState;
            return this;
        }

        protected boolean isActivateState() {
            return mActivateState;
        }

        /**
         * @return a new instance of some PoiAlgorithmTypeXConfig
         */
        public abstract PoiProviderConfig build();

    }


    @Override
    public String toString() {
        // Shows only the type and the activation state. Subclass fields are left out.
        return "PoiProviderConfig{" +
                "mAlgorithmType=" + mAlgorithmType +
                ", mActivateState=" + mActivateState +
                '}';
    }
}
