package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

/**
 * Types of personal places handled by the personal place provider
 */
public enum PersonalPlaceType {
    MY_HOME("my_home"),
    MY_WORK("my_work");

    /**
     * Lowercase key separate from name(), for example MY_HOME gives "my_home".
     */
    private final String mValue;

    PersonalPlaceType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
