package com.fenronor.jedai.extension.ble.advertising;

import com.fenronor.jedai.extension.ble.util.ByteArrayUtils;

import java.util.Locale;

/**
 * One [length][type][payload] record of a BLE advertisement, as BeaconScanReceiver splits the raw
 * scan record: dataLength is the length byte (type plus payload), data the payload.
 */
public class AdvertisementData {
    public final int dataLength;
    public final int type;
    public final byte[] data;

    public AdvertisementData(int dataLength, int type, byte[] data) {
        this.dataLength = dataLength;
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "AD(type=0x%02X, data=%s)", type,
                data == null ? "null" : ByteArrayUtils.toHexString(data));
    }
}
