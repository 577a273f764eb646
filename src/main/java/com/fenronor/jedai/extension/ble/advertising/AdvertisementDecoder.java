package com.fenronor.jedai.extension.ble.advertising;

/**
 * Turns the payload of one advertisement record into a typed record, or returns null when the
 * payload is not of its kind.
 */
public interface AdvertisementDecoder {
    AdvertisementData decode(int dataLength, int type, byte[] data);
}
