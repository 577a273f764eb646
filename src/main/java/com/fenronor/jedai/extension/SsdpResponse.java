package com.fenronor.jedai.extension;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One SSDP reply: its LOCATION header, and, once isValid has read the device description found
 * there, the device's friendly name, model, manufacturer and description.
 */
public final class SsdpResponse {
    public final String address;
    public final String location;
    public String name;
    public String model;
    public String vendor;
    public String description;

    public SsdpResponse(String address, String response) {
        this.address = address;
        this.location = header(response, "LOCATION");
    }

    private static String header(String response, String key) {
        for (String line : response.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.ROOT).equals(key)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String element(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">", Pattern.CASE_INSENSITIVE).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    /**
     * Reads the device description xml; true when it describes a device (has a deviceType).
     */
    public boolean isValid(String xml) {
        String deviceType = element(xml, "deviceType");
        if (deviceType == null) {
            return false;
        }
        name = element(xml, "friendlyName");
        model = element(xml, "modelName");
        vendor = element(xml, "manufacturer");
        String modelDescription = element(xml, "modelDescription");
        description = deviceType + (modelDescription != null ? " " + modelDescription : "");
        return true;
    }
}
