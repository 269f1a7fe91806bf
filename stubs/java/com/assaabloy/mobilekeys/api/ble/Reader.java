// Stand-in for the ASSA ABLOY mobile keys SDK (under HID Origo): a reader seen by a scan; see README.
package com.assaabloy.mobilekeys.api.ble;

public class Reader {
    private final String address;
    private final String name;

    public Reader(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String address() {
        return address;
    }

    public String getName() {
        return name;
    }
}
