package com.fenronor.jedai.common.poi;

/**
 * The POI algorithms a PoiProviderConfig can name. The id is the number stored with each Poi
 * (Poi.getAlgorithmType()).
 */
public enum SmartPoiAlgorithmType {
    Algorithm_1(1),
    Algorithm_3(3),
    Algorithm_4(4),
    Algorithm_6(6),
    Algorithm_7(7),
    Algorithm_11(11),
    Algorithm_12(12);

    private final int mAlgorithmTypeId;

    SmartPoiAlgorithmType(int algorithmTypeId) {
        mAlgorithmTypeId = algorithmTypeId;
    }

    public int getAlgorithmTypeId() {
        return mAlgorithmTypeId;
    }
}
