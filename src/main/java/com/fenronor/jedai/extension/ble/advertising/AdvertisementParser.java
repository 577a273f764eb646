package com.fenronor.jedai.extension.ble.advertising;

import com.fenronor.jedai.extension.ble.util.UuidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The decoders BeaconScanReceiver tries per AD type: UUID lists (0x02-0x07), Eddystone frames in
 * 16-bit service data (0x16) and iBeacon or other manufacturer data (0xFF).
 */
public final class AdvertisementParser {
    public static final AdvertisementParser INSTANCE = new AdvertisementParser();

    /** AD type to the decoders tried for it, in order. */
    public final Map<Integer, List<AdvertisementDecoder>> decoders = new HashMap<>();

    private static final String[] URL_SCHEMES = {"http://www.", "https://www.", "http://", "https://"};
    private static final String[] URL_CODES = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/",
            ".gov/", ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    private AdvertisementParser() {
        AdvertisementDecoder uuid16 = (len, type, data) -> {
            UUID[] uuids = new UUID[data.length / 2];
            for (int i = 0; i < uuids.length; i++) {
                byte[] four = {data[2 * i], data[2 * i + 1], 0, 0};
                uuids[i] = UuidUtils.parseUuid32(four, 0);
            }
            return new UuidListAdvertisingData(len, type, data, uuids);
        };
        AdvertisementDecoder uuid32 = (len, type, data) -> {
            UUID[] uuids = new UUID[data.length / 4];
            for (int i = 0; i < uuids.length; i++) {
                uuids[i] = UuidUtils.parseUuid32(data, 4 * i);
            }
            return new UuidListAdvertisingData(len, type, data, uuids);
        };
        AdvertisementDecoder uuid128 = (len, type, data) -> {
            UUID[] uuids = new UUID[data.length / 16];
            for (int i = 0; i < uuids.length; i++) {
                uuids[i] = UuidUtils.parseUuid128(data, 16 * i, true);
            }
            return new UuidListAdvertisingData(len, type, data, uuids);
        };
        add(0x02, uuid16);
        add(0x03, uuid16);
        add(0x04, uuid32);
        add(0x05, uuid32);
        add(0x06, uuid128);
        add(0x07, uuid128);
        add(0x16, AdvertisementParser::decodeEddystone);
        add(0xFF, AdvertisementParser::decodeManufacturer);
    }

    private void add(int type, AdvertisementDecoder decoder) {
        List<AdvertisementDecoder> list = decoders.get(type);
        if (list == null) {
            list = new ArrayList<>();
            decoders.put(type, list);
        }
        list.add(decoder);
    }

    private static AdvertisementData decodeEddystone(int len, int type, byte[] data) {
        // Service UUID 0xFEAA, little endian
        if (data.length < 4 || (data[0] & 0xff) != 0xAA || (data[1] & 0xff) != 0xFE) {
            return null;
        }
        int frameType = data[2] & 0xff;
        int txPower = data[3];
        if (frameType == 0x00 && data.length >= 20) {
            return new EddystoneUidAdvertisement(len, type, data, txPower);
        }
        if (frameType == 0x10 && data.length >= 5) {
            int scheme = data[4] & 0xff;
            if (scheme >= URL_SCHEMES.length) {
                return null;
            }
            StringBuilder url = new StringBuilder(URL_SCHEMES[scheme]);
            for (int i = 5; i < data.length; i++) {
                int c = data[i] & 0xff;
                if (c < URL_CODES.length) {
                    url.append(URL_CODES[c]);
                } else {
                    url.append((char) c);
                }
            }
            return new EddystoneUrlAdvertisement(len, type, data, txPower, url.toString());
        }
        return null;
    }

    private static AdvertisementData decodeManufacturer(int len, int type, byte[] data) {
        if (data.length < 2) {
            return null;
        }
        int companyId = (data[0] & 0xff) | ((data[1] & 0xff) << 8);
        if (companyId == 0x004C && data.length >= 25 && (data[2] & 0xff) == 0x02 && (data[3] & 0xff) == 0x15) {
            UUID uuid = UuidUtils.parseUuid128(data, 4, false);
            int major = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
            int minor = ((data[22] & 0xff) << 8) | (data[23] & 0xff);
            int txPower = data[24];
            return new IBeaconAdvertisement(len, type, data, uuid, major, minor, txPower);
        }
        return new GenericAdvertisement(len, type, data, companyId);
    }
}
