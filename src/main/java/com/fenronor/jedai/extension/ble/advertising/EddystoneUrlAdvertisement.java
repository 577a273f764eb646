package com.fenronor.jedai.extension.ble.advertising;

/**
 * Eddystone-URL frame in service data (UUID 0xFEAA, frame type 0x10): the tx power at 0 m and the
 * URL, expanded from its scheme prefix and encoded parts.
 */
public final class EddystoneUrlAdvertisement extends AdvertisementData {
    public final int txPower;
    public final String url;

    public EddystoneUrlAdvertisement(int dataLength, int type, byte[] data, int txPower, String url) {
        super(dataLength, type, data);
        this.txPower = txPower;
        this.url = url;
    }
}
