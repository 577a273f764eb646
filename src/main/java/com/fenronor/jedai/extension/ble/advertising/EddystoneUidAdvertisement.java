package com.fenronor.jedai.extension.ble.advertising;

/**
 * Eddystone-UID frame in service data (UUID 0xFEAA, frame type 0x00): data holds the UUID at 0-1,
 * the frame type at 2, the tx power at 0 m at 3, the namespace at 4-13 and the instance at 14-19.
 * The id fields are filled on first use by BeaconScanReceiver.
 */
public final class EddystoneUidAdvertisement extends AdvertisementData {
    public final int txPower;
    public byte[] namespaceBytes;
    public String namespaceId;
    public byte[] instanceBytes;
    public String instanceId;
    public byte[] beaconIdBytes;
    public String beaconId;

    public EddystoneUidAdvertisement(int dataLength, int type, byte[] data, int txPower) {
        super(dataLength, type, data);
        this.txPower = txPower;
    }
}
