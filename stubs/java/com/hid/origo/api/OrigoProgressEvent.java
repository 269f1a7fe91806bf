// Stand-in for the HID Origo mobile keys SDK: one progress step of a transaction; see README.
package com.hid.origo.api;

public class OrigoProgressEvent {
    private final String progressType;

    public OrigoProgressEvent(String progressType) {
        this.progressType = progressType;
    }

    public String progressType() {
        return progressType;
    }
}
