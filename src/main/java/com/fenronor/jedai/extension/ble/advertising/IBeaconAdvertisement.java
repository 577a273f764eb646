package com.fenronor.jedai.extension.ble.advertising;

import java.util.UUID;

/**
 * iBeacon frame in manufacturer specific data: company 0x004C, then 0x02 0x15, the proximity UUID,
 * major, minor (big endian) and the measured power at 1 m (signed).
 */
public final class IBeaconAdvertisement extends AdvertisementData {
    public final UUID uuid;
    public final int major;
    public final int minor;
    public final int txPower;

    public IBeaconAdvertisement(int dataLength, int type, byte[] data, UUID uuid, int major, int minor, int txPower) {
        super(dataLength, type, data);
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
    }
}
