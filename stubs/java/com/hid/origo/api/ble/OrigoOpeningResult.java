// Stand-in for the HID Origo mobile keys SDK: result of a reader session; see README.
package com.hid.origo.api.ble;

public class OrigoOpeningResult {
    private final OrigoOpeningStatus openingStatus;

    public OrigoOpeningResult(OrigoOpeningStatus openingStatus) {
        this.openingStatus = openingStatus;
    }

    public OrigoOpeningStatus getOpeningStatus() {
        return openingStatus;
    }
}
