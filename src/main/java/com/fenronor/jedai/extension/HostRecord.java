package com.fenronor.jedai.extension;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One device found on the local network by the UPnP or LLMNR discovery, keyed by its address.
 * flags holds the device kinds the network_data type column stores and
 * StatsDatabase.updateHouseholdDevices counts: 1 phone, 2 computer, 4 TV, 8 printer, 256 router,
 * 512 tablet; MdnsReverseDns adds 32 (answered a name query) with 2. Kinds are read from the
 * names, model and description the device gives.
 */
public final class HostRecord {
    public String address = "";
    public String name;
    public String model;
    public String vendor;
    public String description;
    public final List<String> hostnames = new ArrayList<>();
    public int flags = 0;

    public void addHostname(String hostname) {
        if (hostname == null || hostnames.contains(hostname)) {
            return;
        }
        hostnames.add(hostname);
        if (name == null || name.length() == 0) {
            name = hostname;
        }
        classify(hostname);
    }

    public void setDescription(String description) {
        this.description = description;
        classify(description);
        classify(name);
        classify(model);
    }

    private void classify(String text) {
        if (text == null) {
            return;
        }
        String t = text.toLowerCase(Locale.ROOT);
        if (t.contains("iphone") || t.contains("android") || t.contains("phone") || t.contains("galaxy")) {
            flags |= 1;
        }
        if (t.contains("macbook") || t.contains("desktop") || t.contains("laptop") || t.contains("windows")) {
            flags |= 2;
        }
        if (t.contains("tv") || t.contains("mediarenderer") || t.contains("chromecast")) {
            flags |= 4;
        }
        if (t.contains("printer") || t.contains("print")) {
            flags |= 8;
        }
        if (t.contains("router") || t.contains("internetgatewaydevice") || t.contains("gateway")) {
            flags |= 256;
        }
        if (t.contains("ipad") || t.contains("tablet")) {
            flags |= 512;
        }
    }

    @Override
    public String toString() {
        return address + " name=" + name + " model=" + model + " vendor=" + vendor + " flags=" + flags
                + " hostnames=" + hostnames;
    }
}
