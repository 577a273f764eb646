/*
 * Base for place providers that read places from a file: it stores the file path plus default
 * name, type, brand id and brand name values. Concrete subclasses receive all six values through
 * the protected constructor. Their builders extend BaseFilePlaceProviderBuilder, which holds the
 * path and identifier given at construction and lets the defaults be set afterwards; any default
 * not set stays null. The brand is set as one "id:name" string that the builder splits into its id
 * and name.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

public abstract class BaseFilePlaceProviderConfig extends BasePlaceProviderConfig {

    private final String mDefaultPlaceName;
    private final String mDefaultPlaceType;
    private final String mPlacesFilePath;
    private final String mDefaultPlaceBrandId;
    private final String mDefaultPlaceBrandName;

    protected BaseFilePlaceProviderConfig(String identifier, String placesFilePath, 
                                          String defaultPlaceName, String defaultPlaceType,
                                          String defaultPlaceBrandId, String defaultPlaceBrandName) {
        super(identifier);
        mPlacesFilePath = placesFilePath;
        mDefaultPlaceName = defaultPlaceName;
        mDefaultPlaceType = defaultPlaceType;
        mDefaultPlaceBrandId = defaultPlaceBrandId;
        mDefaultPlaceBrandName = defaultPlaceBrandName;
    }

    /**
     * Returns the value passed in as placesFilePath.
     */
    public String getPlacesFileUrl() {
        return mPlacesFilePath;
    }

    public String getDefaultPlaceName() {
        return mDefaultPlaceName;
    }

    public String getDefaultPlaceType() {
        return mDefaultPlaceType;
    }

    public String getDefaultPlaceBrandId() {
        return mDefaultPlaceBrandId;
    }

    public String getDefaultPlaceBrandName() {
        return mDefaultPlaceBrandName;
    }

    public static abstract class BaseFilePlaceProviderBuilder extends PlaceProviderConfigBuilder {
        private final String mPlacesFilePath;
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.file";
        private String mDefaultPlaceBrandId;
        private String mDefaultPlaceBrandName;
        private String mDefaultPlaceName;
        private String mDefaultPlaceType;

        public BaseFilePlaceProviderBuilder(String placesFilePath) {
            // Falls back to DEFAULT_IDENTIFIER when only a path is given.
            super(DEFAULT_IDENTIFIER);
            mPlacesFilePath = placesFilePath;
        }

        public BaseFilePlaceProviderBuilder(String identifier, String placesFilePath) {
            super(identifier);
            mPlacesFilePath = placesFilePath;
        }

        public String getPlacesFilePath() {
            return mPlacesFilePath;
        }

        public String getDefaultPlaceName() {
            return mDefaultPlaceName;
        }

        public String getDefaultPlaceType() {
            return mDefaultPlaceType;
        }

        public String getDefaultPlaceBrandId() {
            return mDefaultPlaceBrandId;
        }

        public String getDefaultPlaceBrandName() {
            return mDefaultPlaceBrandName;
        }

        /**
         * Unlike the detector builders, these setters return void, so they cannot be chained.
         */
        public void setDefaultPlaceName(String defaultPlaceName) {
            mDefaultPlaceName = defaultPlaceName;
        }

        public void setDefaultPlaceType(String defaultPlaceType) {
            mDefaultPlaceType = defaultPlaceType;
        }

        /**
         * @param defaultPlaceBrand should be formated like this : id:name
         */
        public void setDefaultPlaceBrand(String defaultPlaceBrand) {
            // Passing null clears both brand fields.
            if (null == defaultPlaceBrand) {
                mDefaultPlaceBrandId = null;
                mDefaultPlaceBrandName = null;
                return;
            }

            // Example: "42:Corner Shop" gives id "42" and name "Corner Shop"; "a:b:c" gives three
            // parts and clears both fields; "42:" gives one part, since split drops trailing empty
            // strings, and also clears both; ":Shop" gives an empty id and name "Shop".
            String[] placeBrand = defaultPlaceBrand.split(":");
            if (null == placeBrand || placeBrand.length != 2) {
                mDefaultPlaceBrandId = null;
                mDefaultPlaceBrandName = null;
            } else {
                mDefaultPlaceBrandId = placeBrand[0];
                mDefaultPlaceBrandName = placeBrand[1];
            }
        }

        @Override
        public abstract BaseFilePlaceProviderConfig build();
    }
}
