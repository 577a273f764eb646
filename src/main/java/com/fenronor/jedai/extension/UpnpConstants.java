package com.fenronor.jedai.extension;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SSDP search of the UPnP discovery (UpnpDiscoveryThread): the multicast address and port, the
 * M-SEARCH request for every device, and the devices found, by address.
 */
public final class UpnpConstants {
    public static final String host = "239.255.255.250";
    public static final int port = 1900;
    public static final String searchMessage = "M-SEARCH * HTTP/1.1\r\n"
            + "HOST: 239.255.255.250:1900\r\n"
            + "MAN: \"ssdp:discover\"\r\n"
            + "MX: 2\r\n"
            + "ST: ssdp:all\r\n"
            + "\r\n";
    public static final ConcurrentHashMap<String, HostRecord> devicesByAddress = new ConcurrentHashMap<>();
}
