package com.fenronor.jedai.extension.ble.advertising;

/**
 * Manufacturer specific data (AD type 0xFF) that is no iBeacon frame: the company id and the
 * bytes after it.
 */
public final class GenericAdvertisement extends AdvertisementData {
    public final int companyId;

    public GenericAdvertisement(int dataLength, int type, byte[] data, int companyId) {
        super(dataLength, type, data);
        this.companyId = companyId;
    }
}
