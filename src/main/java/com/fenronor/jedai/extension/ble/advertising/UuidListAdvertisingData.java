/*
 * Wraps an advertising record whose payload was decoded into UUIDs, passing the raw length, type
 * and bytes to the superclass and keeping the UUIDs for display.
 */
package com.fenronor.jedai.extension.ble.advertising;

import java.util.Locale;
import java.util.UUID;

public final class UuidListAdvertisingData extends AdvertisementData {

    public final UUID[] uuids;

    public UuidListAdvertisingData(int dataLength, int type, byte[] data, UUID... uuids) {
        super(dataLength, type, data);
        this.uuids = uuids;
    }

    @Override
    public final String toString() {
        if (uuids == null)
            return String.format(Locale.US, "UUIDs(null)");
        StringBuilder sb = new StringBuilder();
        for (UUID tmpUuid : uuids) {
            sb.append(tmpUuid);
            sb.append(",");
        }
        // Trims the trailing comma; an empty array leaves nothing to trim and prints UUIDs().
        if (sb.length() != 0)
            sb.setLength(sb.length() - 1);
        return String.format(Locale.US, "UUIDs(%s)", sb.toString());
    }
}
